package com.huawei.musicsdk.request.musicinfo.querymusiclist;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ListResultInfo;

import java.util.Vector;

/**
 * Response of queryMusicList.
 */
public class QueryMusicListRsp extends BaseResponse {

    /**
     * ListResultInfo items, null when the reply has none
     */
    private Vector musicListInfo;

    public Vector getMusicListInfo() {
        return musicListInfo;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // recordSum is the inherited total of all pages
            if (jsonObject.has("recordSum")) {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("musicListInfo")) {
                JsonArray array = jsonObject.getJsonArray("musicListInfo");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    musicListInfo = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        ListResultInfo item = new ListResultInfo();
                        item.parseJson(array.getJsonObject(i));
                        musicListInfo.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "QueryMusicListRsp [recordSum=" + recordSum + ", musicListInfo=" + musicListInfo + "]";
    }
}

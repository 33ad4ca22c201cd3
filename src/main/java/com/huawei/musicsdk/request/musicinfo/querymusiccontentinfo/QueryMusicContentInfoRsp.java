package com.huawei.musicsdk.request.musicinfo.querymusiccontentinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.Vector;

/**
 * Response of queryMusicContentInfo.
 */
public class QueryMusicContentInfoRsp extends BaseResponse {

    /**
     * MusicContent items, null when the reply has none
     */
    private Vector musicContentList;

    public Vector getMusicContentList() {
        return musicContentList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // recordSum is the inherited total of all pages
            if (jsonObject.has("recordSum")) {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("musicContentList")) {
                JsonArray array = jsonObject.getJsonArray("musicContentList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    musicContentList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        MusicContent item = new MusicContent();
                        item.parseJson(array.getJsonObject(i));
                        musicContentList.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "QueryMusicContentInfoRsp [recordSum=" + recordSum + ", musicContentList=" + musicContentList + "]";
    }
}

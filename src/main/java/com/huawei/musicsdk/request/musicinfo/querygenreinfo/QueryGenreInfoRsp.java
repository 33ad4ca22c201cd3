package com.huawei.musicsdk.request.musicinfo.querygenreinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.GenreInfo;

import java.util.Vector;

/**
 * Response of queryGenreInfo.
 */
public class QueryGenreInfoRsp extends BaseResponse {

    /**
     * GenreInfo items, null when the reply has none
     */
    private Vector genreInfoList;

    public Vector getGenreInfoList() {
        return genreInfoList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // recordSum is the inherited total of all pages
            if (jsonObject.has("recordSum")) {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("genreInfoList")) {
                JsonArray array = jsonObject.getJsonArray("genreInfoList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    genreInfoList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        GenreInfo item = new GenreInfo();
                        item.parseJson(array.getJsonObject(i));
                        genreInfoList.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "QueryGenreInfoRsp [recordSum=" + recordSum + ", genreInfoList=" + genreInfoList + "]";
    }
}

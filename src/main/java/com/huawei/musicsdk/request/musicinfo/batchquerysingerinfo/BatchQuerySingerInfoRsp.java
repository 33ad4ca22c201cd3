package com.huawei.musicsdk.request.musicinfo.batchquerysingerinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ArtistInfo;

import java.util.Vector;

/**
 * Response of batchQuerySingerInfo.
 */
public class BatchQuerySingerInfoRsp extends BaseResponse {

    /**
     * ArtistInfo items, null when the reply has none
     */
    private Vector artistInfoList;

    public Vector getArtistInfoList() {
        return artistInfoList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("artistInfoList")) {
                JsonArray array = jsonObject.getJsonArray("artistInfoList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    artistInfoList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        ArtistInfo item = new ArtistInfo();
                        item.parseJson(array.getJsonObject(i));
                        artistInfoList.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "BatchQuerySingerInfoRsp [artistInfoList=" + artistInfoList + "]";
    }
}

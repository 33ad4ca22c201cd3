package com.huawei.musicsdk.request.liveradio.queryliveradioinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.LiveRadioInfo;

import java.util.Vector;

/**
 * Response of queryLiveRadioInfo.
 */
public class QueryLiveRadioInfoRsp extends BaseResponse {

    /**
     * LiveRadioInfo items, null when the reply has none
     */
    private Vector liveRadioInfos;

    public Vector getLiveRadioInfos() {
        return liveRadioInfos;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // recordSum is the inherited total of all pages
            if (jsonObject.has("recordSum")) {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("liveRadioInfos")) {
                JsonArray array = jsonObject.getJsonArray("liveRadioInfos");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    liveRadioInfos = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        LiveRadioInfo item = new LiveRadioInfo();
                        item.parseJson(array.getJsonObject(i));
                        liveRadioInfos.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "QueryLiveRadioInfoRsp [recordSum=" + recordSum + ", liveRadioInfos=" + liveRadioInfos + "]";
    }
}

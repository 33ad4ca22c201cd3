package com.huawei.musicsdk.request.useroper.batchquerycommodityinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.CommodityInfo;

import java.util.Vector;

/**
 * Response of batchQueryCommodityInfo.
 */
public class BatchQueryCommodityInfoRsp extends BaseResponse {

    /**
     * CommodityInfo items, null when the reply has none
     */
    private Vector commodityInfos;

    public Vector getCommodityInfos() {
        return commodityInfos;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // recordSum is the inherited total of all pages
            if (jsonObject.has("recordSum")) {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("commodityInfos")) {
                JsonArray array = jsonObject.getJsonArray("commodityInfos");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    commodityInfos = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        CommodityInfo item = new CommodityInfo();
                        item.parseJson(array.getJsonObject(i));
                        commodityInfos.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "BatchQueryCommodityInfoRsp [recordSum=" + recordSum + ", commodityInfos=" + commodityInfos + "]";
    }
}

package com.huawei.musicsdk.request.useroper.batchordermusicproduct;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.BatchOrderMusicProductResult;

import java.util.Vector;

/**
 * Response of batchOrderMusicProduct.
 */
public class BatchOrderMusicProductRsp extends BaseResponse {

    /**
     * one result for each product
     */
    private Vector batchOrderMusicProductResultList;

    public Vector getBatchOrderMusicProductResultList() {
        return batchOrderMusicProductResultList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("batchOrderMusicProductResultList")) {
                JsonArray array = jsonObject.getJsonArray("batchOrderMusicProductResultList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    batchOrderMusicProductResultList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        BatchOrderMusicProductResult item = new BatchOrderMusicProductResult();
                        item.parseJson(array.getJsonObject(i));
                        batchOrderMusicProductResultList.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "BatchOrderMusicProductRsp [batchOrderMusicProductResultList=" + batchOrderMusicProductResultList + "]";
    }
}

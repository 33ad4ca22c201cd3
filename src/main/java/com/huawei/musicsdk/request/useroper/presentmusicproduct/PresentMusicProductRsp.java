package com.huawei.musicsdk.request.useroper.presentmusicproduct;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.PresentMusicProductResult;

import java.util.Vector;

/**
 * Response of presentMusicProduct.
 */
public class PresentMusicProductRsp extends BaseResponse {

    /**
     * one result for each receiver
     */
    private Vector presentMusicProductResultList;

    public Vector getPresentMusicProductResultList() {
        return presentMusicProductResultList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("presentMusicProductResultList")) {
                JsonArray array = jsonObject.getJsonArray("presentMusicProductResultList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    presentMusicProductResultList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        PresentMusicProductResult item = new PresentMusicProductResult();
                        item.parseJson(array.getJsonObject(i));
                        presentMusicProductResultList.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "PresentMusicProductRsp [presentMusicProductResultList=" + presentMusicProductResultList + "]";
    }
}

/*
 * Parses a product price query. From the "queryPriceReturnObjectList" array only the first element
 * is read. Its nested "musicProductInfo" object is parsed into a single MusicProductInfo, exposed
 * through the getter and setter.
 */
package com.huawei.musicsdk.request.useroper.queryproductchargeprice;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.MusicProductInfo;

/**
 * 查询产品价格.
 */
public class QueryProductChargePriceRsp extends BaseResponse {

    private MusicProductInfo musicProductInfo;//音乐产品信息

    @Override
    public void parseJson(JsonObject jsonObjcet) throws JsonException {
        if (jsonObjcet == null) {
            return;
        }

        if (jsonObjcet.has("queryPriceReturnObjectList")) {
            JsonArray jsonArray = jsonObjcet.getJsonArray("queryPriceReturnObjectList");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only index 0 is used and any further entries are ignored, so a response with
                // three price objects yields the product of the first one.
                JsonObject object = jsonArray.getJsonObject(0);

                if (object.has("musicProductInfo")) {
                    // The MusicProductInfo is created only when the key is present; without it the
                    // field keeps its earlier value, which is null on a fresh instance.
                    this.musicProductInfo = new MusicProductInfo();
                    JsonObject jPrdInfo = object.getJsonObject("musicProductInfo");
                    this.musicProductInfo.parseJson(jPrdInfo);
                }
            }
        }
    }

    public MusicProductInfo getMusicProductInfo() {
        return musicProductInfo;
    }

    public void setMusicProductInfo(MusicProductInfo musicProductInfo) {
        this.musicProductInfo = musicProductInfo;
    }

    @Override
    public String toString() {
        return "QueryProductChargePriceRsp [musicProductInfo=" + musicProductInfo + "]";
    }

}

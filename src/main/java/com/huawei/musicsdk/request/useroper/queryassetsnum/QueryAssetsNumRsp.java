package com.huawei.musicsdk.request.useroper.queryassetsnum;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

import java.util.Hashtable;

/**
 * Response of queryAssetsNum.
 */
public class QueryAssetsNumRsp extends BaseResponse {

    /**
     * counts by kind (song, gift, rbt, cart, voucher, credit), as text
     */
    private Hashtable assertNums;

    public Hashtable getAssertNums() {
        return assertNums;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // each entry is {"key": name, "value": count}; the table keeps both as text
            if (jsonObject.has("assertNums")) {
                JsonArray array = jsonObject.getJsonArray("assertNums");
                assertNums = new Hashtable();
                for (int i = 0; null != array && i < array.length(); i++) {
                    JsonObject entry = array.getJsonObject(i);
                    if (entry.has("key") && entry.has("value")) {
                        assertNums.put(entry.getString("key"), entry.getString("value"));
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "QueryAssetsNumRsp [assertNums=" + assertNums + "]";
    }
}

package com.huawei.musicsdk.request.login.getmsisdn;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of getMSISDN.
 */
public class GetMsisdnRsp extends BaseResponse {

    /**
     * the phone number, null when unknown
     */
    private String account;

    public String getAccount() {
        return account;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("account")) {
                account = jsonObject.getString("account");
            }
        }
    }

    @Override
    public String toString() {
        return "GetMsisdnRsp [account=" + account + "]";
    }
}

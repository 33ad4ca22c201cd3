/*
 * Holds the reply to a dynamic valid-code query. parseJson copies the validCode, randomCode and
 * phoneNumber strings out of the response JSON, and the getters, setters and toString expose those
 * three values.
 */
package com.huawei.musicsdk.request.login.queryappdynamicvalidcode;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

public class QueryAppDynamicValidCodeRsp extends BaseResponse {
    private String validCode;

    private String randomCode;

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public String getValidCode() {
        return validCode;
    }

    @Override
    public void parseJson(JsonObject jObj) throws JsonException {
        // A null object leaves all three fields untouched. Each key is read only when it is
        // present, so an absent key keeps the field's current value, which is null on a fresh
        // instance.
        if (null != jObj) {
            if (jObj.has("validCode")) {
                this.validCode = jObj.getString("validCode");
            }

            if (jObj.has("randomCode")) {
                this.randomCode = jObj.getString("randomCode");
            }

            if (jObj.has("phoneNumber")) {
                this.phoneNumber = jObj.getString("phoneNumber");
            }
        }

    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    @Override
    public String toString() {
        return "QueryAppDynamicValidCodeRsp [validCode=" + validCode + ", randomCode=" + randomCode + ", phoneNumber="
                + phoneNumber + "]";
    }

}

/*
 * Holds what a registration reply carries: parseJson copies the sid and three validService string
 * keys into fields, and the getters return them. Each field stays null until a reply holding its
 * key is parsed, and toString prints all four, with unset ones as null.
 */
package com.huawei.musicsdk.request.login.openmusicaccount;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of openMusicAccount.
 */
public class OpenMusicAccountRsp extends BaseResponse {

    /**
     * session id of the login
     */
    private String sid;

    /**
     * id of the service the user holds
     */
    private String validServiceID;

    /**
     * Set only by parseJson from the key of the same name and null otherwise; validServiceDesc
     * below works the same way.
     */
    private String validServiceName;

    private String validServiceDesc;

    public String getSID() {
        return sid;
    }

    public String getValidServiceID() {
        return validServiceID;
    }

    public String getValidServiceName() {
        return validServiceName;
    }

    public String getValidServiceDesc() {
        return validServiceDesc;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // Example: on a fresh object, parsing {"sid":"s9"} sets only sid and leaves the three
            // service fields null.
            if (jsonObject.has("sid")) {
                sid = jsonObject.getString("sid");
            }
            if (jsonObject.has("validServiceID")) {
                validServiceID = jsonObject.getString("validServiceID");
            }
            if (jsonObject.has("validServiceName")) {
                validServiceName = jsonObject.getString("validServiceName");
            }
            if (jsonObject.has("validServiceDesc")) {
                validServiceDesc = jsonObject.getString("validServiceDesc");
            }
        }
    }

    @Override
    public String toString() {
        return "OpenMusicAccountRsp [sid=" + sid + ", validServiceID=" + validServiceID + ", validServiceName=" + validServiceName + ", validServiceDesc=" + validServiceDesc + "]";
    }
}

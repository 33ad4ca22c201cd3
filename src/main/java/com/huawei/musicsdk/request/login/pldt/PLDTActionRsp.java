/*
 * Holds what a PLDT login reply carries: parseJson copies seven string keys into fields, covering
 * the session, the held service, the user's ids and the user's type, and the getters return them.
 * Unlike the general login reply, the user here comes as two flat strings, userId and userType,
 * not as a nested object. Fields stay null until a reply holding their key is parsed, and toString
 * prints all seven.
 */
package com.huawei.musicsdk.request.login.pldt;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of a PLDT login: the session and the PLDT user.
 */
public class PLDTActionRsp extends BaseResponse {

    /**
     * session id of the login
     */
    private String sid;

    /**
     * id of the service the user holds
     */
    private String validServiceID;

    private String validServiceName;

    private String validServiceDesc;

    /**
     * internalUserID and userId are read from two distinct keys, whose Id endings are spelled
     * differently, and neither is ever derived from the other.
     */
    private String internalUserID;

    private String userId;

    private String userType;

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

    public String getInternalUserID() {
        return internalUserID;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // Example: on a fresh object, parsing {"userId":"u1","userType":"2"} sets only those
            // two fields, and sid and the other four stay null.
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
            if (jsonObject.has("internalUserID")) {
                internalUserID = jsonObject.getString("internalUserID");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.getString("userId");
            }
            if (jsonObject.has("userType")) {
                userType = jsonObject.getString("userType");
            }
        }
    }

    @Override
    public String toString() {
        // Any unset field prints as null.
        return "PLDTActionRsp [sid=" + sid + ", validServiceID=" + validServiceID + ", validServiceName=" + validServiceName + ", validServiceDesc=" + validServiceDesc + ", internalUserID=" + internalUserID + ", userId=" + userId + ", userType=" + userType + "]";
    }
}

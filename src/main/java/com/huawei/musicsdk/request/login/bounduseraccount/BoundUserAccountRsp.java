/*
 * Holds the reply to the bind request. parseJson copies each string key that is present into its
 * field and builds a UserID from the nested userID object. The class has getters but no setters,
 * so parseJson is its only writer. Every field stays null until a reply carries its key.
 */
package com.huawei.musicsdk.request.login.bounduseraccount;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Response of boundUserAccount.
 */
public class BoundUserAccountRsp extends BaseResponse {

    /**
     * new session id when the bind replaced the session
     */
    private String replaceSID;

    /**
     * id of the service the user holds
     */
    private String validServiceID;

    /**
     * Read from the key validServiceName. It is null until a reply carries that key.
     */
    private String validServiceName;

    private String validServiceDesc;

    private String projectID;

    /**
     * Read from the key internalUserID. It is kept apart from the userID object below.
     */
    private String internalUserID;

    /**
     * the cloud user id
     */
    private UserID userID;

    public String getReplaceSID() {
        return replaceSID;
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

    public String getProjectID() {
        return projectID;
    }

    public String getInternalUserID() {
        return internalUserID;
    }

    public UserID getUserID() {
        return userID;
    }

    /**
     * Calling this a second time overwrites only the keys that the new reply contains.
     */
    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("replaceSID")) {
                replaceSID = jsonObject.getString("replaceSID");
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
            if (jsonObject.has("projectID")) {
                projectID = jsonObject.getString("projectID");
            }
            if (jsonObject.has("internalUserID")) {
                internalUserID = jsonObject.getString("internalUserID");
            }
            // Any key present, whatever its value, replaces the earlier UserID with a new one. The
            // values from the old one are not merged in.
            if (jsonObject.has("userID")) {
                userID = new UserID();
                userID.parseJson(jsonObject.getJsonObject("userID"));
            }
        }
    }

    /**
     * The userID is printed through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "BoundUserAccountRsp [replaceSID=" + replaceSID + ", validServiceID=" + validServiceID + ", validServiceName=" + validServiceName + ", validServiceDesc=" + validServiceDesc + ", projectID=" + projectID + ", internalUserID=" + internalUserID + ", userID=" + userID + "]";
    }
}

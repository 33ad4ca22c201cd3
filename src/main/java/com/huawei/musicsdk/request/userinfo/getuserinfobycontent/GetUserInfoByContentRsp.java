package com.huawei.musicsdk.request.userinfo.getuserinfobycontent;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UserInfo;

/**
 * Get user info <p>
 */
public class GetUserInfoByContentRsp extends BaseResponse {

    /**
     * TAG
     */
    private static final String TAG = "GetUserInfoByContentRsp";

    /**
     * userInfo
     */
    private UserInfo userInfo;

    /**
     * Get the UserInfo
     * <p>
     * @return UserInfo type userInfo
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Set the UserInfo
     * <p>
     * @param userInfo UserInfo type userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Parse the first entry of userInfos
     * <p>
     * @param jsonObject JsonObject type jsonObject
     * @throws JsonException on parse error
     */
    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {

        // No null check on the object. Only entry 0 of "userInfos" becomes userInfo and the rest
        // are dropped. A missing key or an empty array keeps the previous value, null if never
        // set.
        if (jsonObject.has("userInfos")) {
            // The cast throws ClassCastException unless "userInfos" holds an array.
            JsonArray jsonArray = (JsonArray) jsonObject.get("userInfos");

            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                JsonObject userInfoObj = jsonArray.getJsonObject(0);
                this.userInfo = new UserInfo();
                this.userInfo.parseJson(userInfoObj);
            }
        }

    }

}

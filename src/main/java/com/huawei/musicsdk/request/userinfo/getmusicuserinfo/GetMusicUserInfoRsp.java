package com.huawei.musicsdk.request.userinfo.getmusicuserinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UserInfo;

/**
 * Get user info <p>
 */
public class GetMusicUserInfoRsp extends BaseResponse {

    /**
     * TAG
     */
    private static String TAG = "GetMusicUserInfoRsp";

    /**
     * userInfo
     */
    private UserInfo userInfo;

    /**
     * Get Musics' UserInfo
     * <p>
     * @return UserInfo type userInfo
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Set Musics' UserInfo
     * @param userInfo UserInfo type userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Parse the first entry of userInfos
     *
     * @param jsonObject JsonObject type jsonObject
     * @throws JsonException on parse error
     */
    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {

        // A null object throws NullPointerException. Only the first entry of "userInfos" is used
        // and later ones are ignored. An empty array leaves userInfo unchanged, null on a fresh
        // instance.
        if (jsonObject.has("userInfos")) {
            // "userInfos" must hold an array; any other type makes this cast throw
            // ClassCastException.
            JsonArray jsonArray = (JsonArray) jsonObject.get("userInfos");

            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                JsonObject userInfoObj = jsonArray.getJsonObject(0);
                this.userInfo = new UserInfo();
                this.userInfo.parseJson(userInfoObj);
            }
        }

    }

}

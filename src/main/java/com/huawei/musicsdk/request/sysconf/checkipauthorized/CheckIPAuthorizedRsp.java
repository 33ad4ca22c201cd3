package com.huawei.musicsdk.request.sysconf.checkipauthorized;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of checkIPAuthorized.
 */
public class CheckIPAuthorizedRsp extends BaseResponse {

    /**
     * whether the client may log in automatically
     */
    private boolean autoLogin;

    public boolean isAutoLogin() {
        return autoLogin;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // the flag is sent as "1" (true) or "0"
            if (jsonObject.has("autoLogin")) {
                autoLogin = "1".equals(jsonObject.getString("autoLogin"));
            }
        }
    }

    @Override
    public String toString() {
        return "CheckIPAuthorizedRsp [autoLogin=" + autoLogin + "]";
    }
}

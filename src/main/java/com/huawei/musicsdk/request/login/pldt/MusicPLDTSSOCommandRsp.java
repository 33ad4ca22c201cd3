package com.huawei.musicsdk.request.login.pldt;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of musicPLDTSSOCommand: where the single sign-on goes on.
 */
public class MusicPLDTSSOCommandRsp extends BaseResponse {

    /**
     * page the client opens next
     */
    private String forwardURL;

    /**
     * body to post to it
     */
    private String body;

    public String getForwardURL() {
        return forwardURL;
    }

    public String getBody() {
        return body;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("forwardURL")) {
                forwardURL = jsonObject.getString("forwardURL");
            }
            if (jsonObject.has("body")) {
                body = jsonObject.getString("body");
            }
        }
    }

    @Override
    public String toString() {
        return "MusicPLDTSSOCommandRsp [forwardURL=" + forwardURL + ", body=" + body + "]";
    }
}

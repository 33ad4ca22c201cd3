package com.huawei.musicsdk.request.userinfo.getuserinfobycontent;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries the user who owns contents; the reply is parsed as GetUserInfoByContentRsp.
 */
public class GetUserInfoByContentReq extends BaseRequest {
    private static final String TAG = "GetUserInfoByContentReq";

    /**
     * codes of the contents
     */
    private String[] contentCodes;

    /**
     * content type
     */
    private String contentType;

    public GetUserInfoByContentReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new GetUserInfoByContentRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            UserID userID = getCurUserID();
            // userID is left out of the body when there is no current user
            if (null != userID) {
                json.put("userID", userID.packJson());
            }
            json.put("langInfo", RequestParams2.commonParams());
            if (null != contentCodes) {
                JsonArray contentCodesArray = new JsonArray();
                for (int i = 0; i < contentCodes.length; i++) {
                    contentCodesArray.put(contentCodes[i]);
                }
                json.put("contentCodes", contentCodesArray);
            }
            json.put("contentType", contentType);
            sb.append(json.toString());
        } catch (Exception e) {
            // the body is appended only when every field is packed, so a failure sends an empty body
            LogWrapper.logError(TAG, "genHttpBody, pack JSON body exception: ", e);
        }
        return sb.toString();
    }

    @Override
    protected String genHttpParam() {
        return null;
    }

    @Override
    protected String getActionName() {
        return "/pe/restservices/saes_pe/UserManage/getUserInfoByContent";
    }

    public void setContentCodes(String[] contentCodes) {
        this.contentCodes = contentCodes;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}

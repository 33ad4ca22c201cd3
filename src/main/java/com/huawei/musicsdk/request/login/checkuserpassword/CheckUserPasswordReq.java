package com.huawei.musicsdk.request.login.checkuserpassword;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.AuthHeaderBuilder;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Checks the password of the logged in user; the result code tells whether it matched.
 */
public class CheckUserPasswordReq extends BaseRequest {
    private static final String TAG = "CheckUserPasswordReq";

    /**
     * password to check
     */
    private String checkCode;

    public CheckUserPasswordReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new CheckUserPasswordRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            UserID userID = getCurUserID();
            // the role fields of the current user are the base of the body, so they come first
            if (null != userID) {
                json = userID.packRoleJson();
                json.put("userID", userID.packJson());
            }
            json.put("langInfo", RequestParams2.commonParams());
            // sent only through AuthHeaderBuilder.resolve, never as set
            if (!StringUtils.isEmpty(checkCode)) {
                json.put("checkCode", AuthHeaderBuilder.getInstance().resolve(checkCode));
            }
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
        return "/pe/restservices/saes_pe/UserManage/checkUserPassword";
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}

package com.huawei.musicsdk.request.login.bounduseraccount;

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
 * Binds another account (phone number, facebook) to the logged in user; the reply is parsed as
 * BoundUserAccountRsp.
 */
public class BoundUserAccountReq extends BaseRequest {
    private static final String TAG = "BoundUserAccountReq";

    /**
     * user id of the logged in account
     */
    private String uid;

    /**
     * type of the logged in account
     */
    private String loginAccountType;

    /**
     * account to bind (phone number or facebook account)
     */
    private String account;

    /**
     * validate code sent to the phone
     */
    private String validateCode;

    /**
     * type of the account to bind
     */
    private String bindAccountType;

    /**
     * password of the account to bind
     */
    private String accountPassword;

    public BoundUserAccountReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new BoundUserAccountRsp();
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
            json.put("uid", uid);
            json.put("loginAccountType", loginAccountType);
            json.put("account", account);
            json.put("validateCode", validateCode);
            json.put("bindAccountType", bindAccountType);
            // sent only through AuthHeaderBuilder.resolve, never as set
            if (!StringUtils.isEmpty(accountPassword)) {
                json.put("accountPassword", AuthHeaderBuilder.getInstance().resolve(accountPassword));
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
        return "/pe/restservices/saes_pe/UserManage/boundUserAccount";
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLoginAccountType(String loginAccountType) {
        this.loginAccountType = loginAccountType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public void setBindAccountType(String bindAccountType) {
        this.bindAccountType = bindAccountType;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }
}

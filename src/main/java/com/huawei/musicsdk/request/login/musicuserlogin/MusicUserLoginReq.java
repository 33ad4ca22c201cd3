package com.huawei.musicsdk.request.login.musicuserlogin;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.AuthHeaderBuilder;
import com.huawei.musicsdk.ability.util.RequestParams2;

/**
 * Logs a user in; the reply is parsed as MusicUserLoginRsp.
 */
public class MusicUserLoginReq extends BaseRequest {
    private static final String TAG = "MusicUserLoginReq";

    /**
     * account (phone number, pseudo code or facebook account)
     */
    private String account;

    /**
     * account type, as the UserID types
     */
    private String accountType;

    /**
     * password type: 1 password, 2 validate code
     */
    private String pswType;

    /**
     * password or validate code
     */
    private String accountPassword;

    /**
     * log in even when the account is logged in elsewhere
     */
    private boolean forceLogin;

    /**
     * device id, sent by custom packages only
     */
    private String imei;

    public MusicUserLoginReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new MusicUserLoginRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            json.put("langInfo", RequestParams2.commonParams());
            json.put("account", account);
            json.put("accountType", accountType);
            json.put("pswType", pswType);
            // sent only through AuthHeaderBuilder.resolve, never as set
            if (!StringUtils.isEmpty(accountPassword)) {
                json.put("accountPassword", AuthHeaderBuilder.getInstance().resolve(accountPassword));
            }
            json.put("forceLogin", forceLogin ? "1" : "0");
            if (!StringUtils.isEmpty(imei)) {
                json.put("imei", imei);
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
        return "/pe/restservices/saes_pe/UserManage/musicUserlogIn";
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setPswType(String pswType) {
        this.pswType = pswType;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}

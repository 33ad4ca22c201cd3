package com.huawei.musicsdk.request.login.openmusicaccount;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.AuthHeaderBuilder;
import com.huawei.musicsdk.ability.util.RequestParams2;

/**
 * Registers a new account; the reply is parsed as OpenMusicAccountRsp.
 */
public class OpenMusicAccountReq extends BaseRequest {
    private static final String TAG = "OpenMusicAccountReq";

    /**
     * phone number of the new account
     */
    private String phoneNum;

    /**
     * password of the new account
     */
    private String accountPassword;

    /**
     * validate code sent to the phone
     */
    private String validateCode;

    /**
     * log the new account in
     */
    private boolean autoLogin;

    /**
     * open the music club with the account
     */
    private boolean openClub;

    public OpenMusicAccountReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new OpenMusicAccountRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            json.put("langInfo", RequestParams2.commonParams());
            json.put("phoneNum", phoneNum);
            // sent only through AuthHeaderBuilder.resolve, never as set
            if (!StringUtils.isEmpty(accountPassword)) {
                json.put("accountPassword", AuthHeaderBuilder.getInstance().resolve(accountPassword));
            }
            json.put("validateCode", validateCode);
            json.put("autoLogin", autoLogin ? "1" : "0");
            json.put("openClub", openClub ? "1" : "0");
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
        return "/pe/restservices/saes_pe/UserManage/openMusicAccount";
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setOpenClub(boolean openClub) {
        this.openClub = openClub;
    }
}

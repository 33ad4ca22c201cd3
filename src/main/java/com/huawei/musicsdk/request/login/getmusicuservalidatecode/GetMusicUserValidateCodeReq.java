package com.huawei.musicsdk.request.login.getmusicuservalidatecode;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;

/**
 * Asks the server to send a validate code by SMS.
 */
public class GetMusicUserValidateCodeReq extends BaseRequest {
    private static final String TAG = "GetMusicUserValidateCodeReq";

    /**
     * phone number the code is sent to
     */
    private String phoneNum;

    /**
     * scene the code is for (AccountScene code)
     */
    private String codeType;

    public GetMusicUserValidateCodeReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new GetMusicUserValidateCodeRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            json.put("langInfo", RequestParams2.commonParams());
            json.put("phoneNum", phoneNum);
            json.put("codeType", codeType);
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
        return "/pe/restservices/saes_pe/UserManage/getMusicUserValidateCode";
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
}

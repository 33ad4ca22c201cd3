package com.huawei.musicsdk.request.login.pldt;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;

/**
 * Sends a PLDT phone number to the PLDT single sign-on of the server, to validate or bind it.
 */
public class PldtReq extends BaseRequest {
    private static final String TAG = "PldtReq";

    /**
     * the PLDT phone number, given when the request is made
     */
    private String phoneNumber;

    public PldtReq(Object context, String phoneNumber, BaseCallback callback) {
        super(context, callback);
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected BaseResponse genActualResponse() {
        // the PLDT login's answer: session and PLDT user (what both senders' bridges read)
        return new PLDTActionRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            json.put("langInfo", RequestParams2.commonParams());
            json.put("phoneNumber", phoneNumber);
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
        return "/pe/restservices/saes_pe/UserManage/musicPLDTSSOCommand";
    }
}

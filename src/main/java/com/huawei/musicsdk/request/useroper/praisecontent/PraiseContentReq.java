package com.huawei.musicsdk.request.useroper.praisecontent;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

import java.util.Vector;

/**
 * Praises contents, or withdraws the praise; the reply is parsed as PraiseContentRsp.
 */
public class PraiseContentReq extends BaseRequest {
    private static final String TAG = "PraiseContentReq";

    /**
     * praise or withdraw
     */
    private String command;

    /**
     * content type
     */
    private String contentType;

    /**
     * the contents
     */
    private Vector contentCodes;

    public PraiseContentReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new PraiseContentRsp();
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
            json.put("command", command);
            json.put("contentType", contentType);
            if (null != contentCodes) {
                json.put("contentCodes", contentCodes);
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
        return "/pe/restservices/saes_pe/OperationManage/praiseContent";
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentCodes(Vector contentCodes) {
        this.contentCodes = contentCodes;
    }
}

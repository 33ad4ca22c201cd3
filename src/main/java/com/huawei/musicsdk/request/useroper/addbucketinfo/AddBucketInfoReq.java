package com.huawei.musicsdk.request.useroper.addbucketinfo;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Puts a content into the current user's cart.
 */
public class AddBucketInfoReq extends BaseRequest {
    private static final String TAG = "AddBucketInfoReq";

    /**
     * content type
     */
    private int contentType = -1;

    /**
     * the content
     */
    private String contentCode;

    /**
     * product of the content
     */
    private String productCode;

    public AddBucketInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new AddBucketInfoRsp();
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
            if (contentType > -1) {
                json.put("contentType", String.valueOf(contentType));
            }
            json.put("contentCode", contentCode);
            json.put("productCode", productCode);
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
        return "/pe/restservices/saes_pe/OperationManage/addBucketInfo";
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}

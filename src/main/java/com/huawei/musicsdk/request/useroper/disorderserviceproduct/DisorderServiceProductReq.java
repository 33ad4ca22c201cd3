package com.huawei.musicsdk.request.useroper.disorderserviceproduct;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Ends a subscription of the current user.
 */
public class DisorderServiceProductReq extends BaseRequest {
    private static final String TAG = "DisorderServiceProductReq";

    /**
     * the service to end
     */
    private String serviceID;

    /**
     * the package order to end
     */
    private String packageOrderID;

    public DisorderServiceProductReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new DisorderServiceProductRsp();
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
            json.put("serviceID", serviceID);
            if (!StringUtils.isEmpty(packageOrderID)) {
                json.put("packageOrderID", packageOrderID);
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
        return "/pe/restservices/saes_pe/OperationManage/disorderServiceProduct";
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setPackageOrderID(String packageOrderID) {
        this.packageOrderID = packageOrderID;
    }
}

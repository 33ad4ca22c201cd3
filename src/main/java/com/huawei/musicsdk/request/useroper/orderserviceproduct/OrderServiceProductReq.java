package com.huawei.musicsdk.request.useroper.orderserviceproduct;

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
 * Subscribes the current user to a service.
 */
public class OrderServiceProductReq extends BaseRequest {
    private static final String TAG = "OrderServiceProductReq";

    /**
     * the service to subscribe to
     */
    private String serviceID;

    /**
     * check code of the purchase
     */
    private String checkCode;

    /**
     * url the payment page returns to
     */
    private String ssoCallbackURL;

    /**
     * whether the default ring-back tone is taken
     */
    private String acceptDefRBT;

    /**
     * when subscribe was clicked
     */
    private String clickSubTime;

    /**
     * when the confirmation was shown
     */
    private String showConfirmTime;

    /**
     * when it was confirmed
     */
    private String clickConfirmTime;

    public OrderServiceProductReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new OrderServiceProductRsp();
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
            // sent only through AuthHeaderBuilder.resolve, never as set
            if (!StringUtils.isEmpty(checkCode)) {
                json.put("checkCode", AuthHeaderBuilder.getInstance().resolve(checkCode));
            }
            if (!StringUtils.isEmpty(ssoCallbackURL)) {
                json.put("ssoCallbackURL", ssoCallbackURL);
            }
            if (!StringUtils.isEmpty(acceptDefRBT)) {
                json.put("acceptDefRBT", acceptDefRBT);
            }
            if (!StringUtils.isEmpty(clickSubTime)) {
                json.put("clickSubTime", clickSubTime);
            }
            if (!StringUtils.isEmpty(showConfirmTime)) {
                json.put("showConfirmTime", showConfirmTime);
            }
            if (!StringUtils.isEmpty(clickConfirmTime)) {
                json.put("clickConfirmTime", clickConfirmTime);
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
        return "/pe/restservices/saes_pe/OperationManage/orderServiceProduct";
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setSsoCallbackURL(String ssoCallbackURL) {
        this.ssoCallbackURL = ssoCallbackURL;
    }

    public void setAcceptDefRBT(String acceptDefRBT) {
        this.acceptDefRBT = acceptDefRBT;
    }

    public void setClickSubTime(String clickSubTime) {
        this.clickSubTime = clickSubTime;
    }

    public void setShowConfirmTime(String showConfirmTime) {
        this.showConfirmTime = showConfirmTime;
    }

    public void setClickConfirmTime(String clickConfirmTime) {
        this.clickConfirmTime = clickConfirmTime;
    }
}

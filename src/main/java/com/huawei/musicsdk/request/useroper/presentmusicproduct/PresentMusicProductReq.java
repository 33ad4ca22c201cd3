package com.huawei.musicsdk.request.useroper.presentmusicproduct;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.AuthHeaderBuilder;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

import java.util.Vector;

/**
 * Gives a music product to other users; the reply is parsed as PresentMusicProductRsp.
 */
public class PresentMusicProductReq extends BaseRequest {
    private static final String TAG = "PresentMusicProductReq";

    /**
     * the product given
     */
    private String productCode;

    /**
     * receivers
     */
    private Vector acceptUserIDs;

    /**
     * message to the receivers
     */
    private Vector receiverSMContent;

    /**
     * check code of the purchase
     */
    private String checkCode;

    /**
     * url the payment page returns to
     */
    private String ssoCallbackURL;

    public PresentMusicProductReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new PresentMusicProductRsp();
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
            json.put("productCode", productCode);
            if (null != acceptUserIDs) {
                json.put("acceptUserIDs", acceptUserIDs);
            }
            if (null != receiverSMContent) {
                json.put("receiverSMContent", receiverSMContent);
            }
            // sent only through AuthHeaderBuilder.resolve, never as set
            if (!StringUtils.isEmpty(checkCode)) {
                json.put("checkCode", AuthHeaderBuilder.getInstance().resolve(checkCode));
            }
            if (!StringUtils.isEmpty(ssoCallbackURL)) {
                json.put("ssoCallbackURL", ssoCallbackURL);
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
        return "/pe/restservices/saes_pe/OperationManage/presentMusicProduct";
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setAcceptUserIDs(Vector acceptUserIDs) {
        this.acceptUserIDs = acceptUserIDs;
    }

    public void setReceiverSMContent(Vector receiverSMContent) {
        this.receiverSMContent = receiverSMContent;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setSsoCallbackURL(String ssoCallbackURL) {
        this.ssoCallbackURL = ssoCallbackURL;
    }
}

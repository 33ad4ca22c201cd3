package com.huawei.musicsdk.request.useroper.batchordermusicproduct;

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
 * Buys several music products at once (the cart); the reply is parsed as BatchOrderMusicProductRsp.
 */
public class BatchOrderMusicProductReq extends BaseRequest {
    private static final String TAG = "BatchOrderMusicProductReq";

    /**
     * products to buy
     */
    private Vector productCodes;

    /**
     * sales promotion
     */
    private String salesCode;

    /**
     * check code of the purchase
     */
    private String checkCode;

    /**
     * url the payment page returns to
     */
    private String ssoCallbackURL;

    public BatchOrderMusicProductReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new BatchOrderMusicProductRsp();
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
            if (null != productCodes) {
                json.put("productCodes", productCodes);
            }
            if (!StringUtils.isEmpty(salesCode)) {
                json.put("salesCode", salesCode);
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
        return "/pe/restservices/saes_pe/OperationManage/batchOrderMusicProduct";
    }

    public void setProductCodes(Vector productCodes) {
        this.productCodes = productCodes;
    }

    public void setSalesCode(String salesCode) {
        this.salesCode = salesCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setSsoCallbackURL(String ssoCallbackURL) {
        this.ssoCallbackURL = ssoCallbackURL;
    }
}

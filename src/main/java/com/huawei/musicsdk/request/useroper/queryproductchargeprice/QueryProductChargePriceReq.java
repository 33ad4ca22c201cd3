package com.huawei.musicsdk.request.useroper.queryproductchargeprice;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries what a product costs the current user; the reply is parsed as
 * QueryProductChargePriceRsp.
 */
public class QueryProductChargePriceReq extends BaseRequest {
    private static final String TAG = "QueryProductChargePriceReq";

    /**
     * the product
     */
    private String productCode;

    /**
     * purchase or gift (GrantMethod)
     */
    private int operateType = -1;

    /**
     * service the price is asked within
     */
    private String serviceID;

    public QueryProductChargePriceReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryProductChargePriceRsp();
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
            if (operateType > -1) {
                json.put("operateType", String.valueOf(operateType));
            }
            if (!StringUtils.isEmpty(serviceID)) {
                json.put("serviceID", serviceID);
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
        return "/pe/restservices/saes_pe/OperationManage/queryProductChargePrice";
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }
}

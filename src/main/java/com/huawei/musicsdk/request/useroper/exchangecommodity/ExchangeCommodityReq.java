package com.huawei.musicsdk.request.useroper.exchangecommodity;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Exchanges points of the current user for a commodity.
 */
public class ExchangeCommodityReq extends BaseRequest {
    private static final String TAG = "ExchangeCommodityReq";

    /**
     * the commodity
     */
    private String commodityID;

    /**
     * kind of commodity
     */
    private String commodityType;

    /**
     * points it costs
     */
    private String commodityValue;

    public ExchangeCommodityReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new ExchangeCommodityRsp();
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
            json.put("commodityID", commodityID);
            json.put("commodityType", commodityType);
            json.put("commodityValue", commodityValue);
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
        return "/pe/restservices/saes_pe/OperationManage/exchangeCommodity";
    }

    public void setCommodityID(String commodityID) {
        this.commodityID = commodityID;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public void setCommodityValue(String commodityValue) {
        this.commodityValue = commodityValue;
    }
}

package com.huawei.musicsdk.request.market.querycurrentsalespromotiontasks;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries the current sales promotion; the reply is parsed as QueryCurrentSalesPromotionTasksRsp.
 */
public class QueryCurrentSalesPromotionTasksReq extends BaseRequest {
    private static final String TAG = "QueryCurrentSalesPromotionTasksReq";

    /**
     * screen height, so that the picture fits
     */
    private int length = -1;

    /**
     * screen width
     */
    private int width = -1;

    public QueryCurrentSalesPromotionTasksReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryCurrentSalesPromotionTasksRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            UserID userID = getCurUserID();
            // userID is left out of the body when there is no current user
            if (null != userID) {
                json.put("userID", userID.packJson());
            }
            json.put("langInfo", RequestParams2.commonParams());
            if (length > -1) {
                json.put("length", String.valueOf(length));
            }
            if (width > -1) {
                json.put("width", String.valueOf(width));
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
        return "/pe/restservices/bms/SalesManage/queryCurrentSalesPromotionTasks";
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

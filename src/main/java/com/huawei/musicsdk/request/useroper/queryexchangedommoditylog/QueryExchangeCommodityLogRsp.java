/*
 * Parses a commodity exchange log query. The inherited recordSum takes the server's count, and
 * each object in "userExchangeLogs" becomes a UserExchangeLog appended in array order to a Vector.
 * Callers read that Vector through the getter.
 */
package com.huawei.musicsdk.request.useroper.queryexchangedommoditylog;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UserExchangeLog;

import java.util.Vector;

/**
 * 查询商品兑换日志.
 */
public class QueryExchangeCommodityLogRsp extends BaseResponse {

    private static final String TAG = "QueryExchangeCommodityLogRsp";
    
    /**
     * 兑换日志列表
     */
    private Vector userExchangeLogs;

    @Override
    public void parseJson(JsonObject jsonObjcet) throws JsonException {
        if (jsonObjcet == null) {
            return;
        }

        // The count is taken as the server sends it and is not computed from the number of logs
        // parsed below.
        if (jsonObjcet.has("recordSum")) {
            this.recordSum = jsonObjcet.getInt("recordSum");
        }

        if (jsonObjcet.has("userExchangeLogs")) {
            JsonArray createTime = jsonObjcet.getJsonArray("userExchangeLogs");
            // Only a non-empty array creates the Vector; an empty or missing array leaves
            // userExchangeLogs null or at its earlier value.
            if (createTime != null && createTime.length() > 0) {
                this.userExchangeLogs = new Vector();
                for (int index = 0; index < createTime.length(); index++) {
                    JsonObject jsonCllectInfo = createTime.getJsonObject(index);
                    UserExchangeLog log = new UserExchangeLog();
                    log.parseJson(jsonCllectInfo);
                    this.userExchangeLogs.addElement(log);
                }
            }
        }
    }

    /**
     * Returns the stored Vector of UserExchangeLog elements, or null when the response carried no
     * logs.
     */
    public Vector getUserExchangeLogs() {
        return userExchangeLogs;
    }

    public void setUserExchangeLogs(Vector userExchangeLogs) {
        this.userExchangeLogs = userExchangeLogs;
    }

    /**
     * <默认构造函数>
     */
    public QueryExchangeCommodityLogRsp() {
    }

}

package com.huawei.musicsdk.request.hotsing.queryprojectinfo;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries the projects (client projects the user can switch to); the reply is parsed as
 * QueryProjectInfoRsp.
 */
public class QueryProjectInfoReq extends BaseRequest {
    private static final String TAG = "QueryProjectInfoReq";

    /**
     * query type, "1" for the projects of one application
     */
    private String queryType;

    /**
     * application id
     */
    private String appID;

    public QueryProjectInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryProjectInfoRsp();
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
            json.put("queryType", queryType);
            json.put("appID", appID);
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
        return "/pe/restservices/saes_appserver/SystemManage/queryProjectInfo";
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }
}

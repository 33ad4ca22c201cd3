/*
 * Builds the JSON body for a user-content-relation query and names the response type that parses
 * its reply. Callers set contentType, contentCodes and, if needed, fatherType and fatherCode
 * before the body is generated. genHttpBody then packs these fields with the current user's role
 * data, user ID and common language parameters. genActualResponse ties the request to
 * QueryUserContentRelationRsp, and getActionName supplies the service path.
 */
package com.huawei.musicsdk.request.musicinfo.queryusercontentrelation;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

import java.util.Vector;

public class QueryUserContentRelationReq extends BaseRequest {
    private static final String TAG = "QueryRecommendReq";

    private String contentType;
    /**
     * Put into the body as the Vector object itself under "contentCodes", so its JSON form depends
     * on JsonObject.
     */
    private Vector contentCodes;
    /**
     * When null, the body carries both "fatherType" and "fatherCode" as empty strings.
     */
    private String fatherType;
    private String fatherCode;

    /**
     * 构造函数
     */
    public QueryUserContentRelationReq(Object context, BaseCallback callback) {
        // The context and callback are passed unchanged to BaseRequest.
        super(context, callback);
    }

    /**
     * differentiate actual type
     */
    @Override
    protected BaseResponse genActualResponse() {
        // Each call creates a new response object for the base class to fill.
        return new QueryUserContentRelationRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject jsonObject = new JsonObject();
            // With no current user, the body starts as an empty object and carries no role or
            // userID fields.
            UserID curUserID = getCurUserID();
            if (null != curUserID) {
                // The role JSON becomes the body's base object, so its keys sit at the top level
                // beside the fields added below.
                jsonObject = curUserID.packRoleJson();
                jsonObject.put("userID", curUserID.packJson());
            }

            jsonObject.put("langInfo", RequestParams2.commonParams());

            jsonObject.put("contentType", this.contentType);
            jsonObject.put("contentCodes", contentCodes);

            // Only fatherType is tested here; if it is set, fatherCode is passed as it stands,
            // even when it was never set.
            if (fatherType != null) {
                jsonObject.put("fatherType", fatherType);
                jsonObject.put("fatherCode", fatherCode);
            } else {
                jsonObject.put("fatherType", "");
                jsonObject.put("fatherCode", "");
            }

            // 将整个jsonObject追加到StringBuffer中
            sb.append(jsonObject.toString());
        } catch (Exception e) {
            // Every put comes before the append, so after an exception the buffer is empty and the
            // method returns an empty string, not a partial body.
            LogWrapper.logError(TAG, "genHttpBody, pack JSON body exception: ", e);
        }
        return sb.toString();
    }

    @Override
    protected String genHttpParam() {
        // Returns null: all request data goes in the body and none in a parameter string.
        return null;
    }

    public Vector getContentCodes() {
        return contentCodes;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFatherCode() {
        return fatherCode;
    }

    public String getFatherType() {
        return fatherType;
    }

    @Override
    protected String getActionName() {
        return "/pe/restservices/saes_pe/UserManage/queryUserContentRelation";
    }

    public void setContentCodes(Vector contentCodes) {
        this.contentCodes = contentCodes;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFatherCode(String fatherCode) {
        this.fatherCode = fatherCode;
    }

    public void setFatherType(String fatherType) {
        this.fatherType = fatherType;
    }

}

/*
 * Packs a query for server-side resources into a JSON body for the queryResourceInfo action, and
 * genActualResponse supplies the QueryResourceInfoRsp that reads the reply. The body always holds
 * langInfo. It holds requestResourceType only once a vector has been set, so
 * setRequestResourceType must be called before the body is packed to ask for specific kinds.
 */
package com.huawei.musicsdk.request.sysconf.queryresourceinfo;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;

import java.util.Vector;

/**
 * Queries server side resources (texts and tips); the reply is parsed as QueryResourceInfoRsp.
 */
public class QueryResourceInfoReq extends BaseRequest {
    private static final String TAG = "QueryResourceInfoReq";

    /**
     * kinds of resources asked for
     */
    private Vector requestResourceType;

    public QueryResourceInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryResourceInfoRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            json.put("langInfo", RequestParams2.commonParams());
            // A null vector leaves the key out altogether; an empty vector still counts as set and
            // is put.
            if (null != requestResourceType) {
                json.put("requestResourceType", requestResourceType);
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
        return "/pe/restservices/saes_pe/SysConfigManage/queryResourceInfo";
    }

    /**
     * The reference is stored, not copied, so changes made to the vector before packing show up in
     * the body.
     */
    public void setRequestResourceType(Vector requestResourceType) {
        this.requestResourceType = requestResourceType;
    }
}

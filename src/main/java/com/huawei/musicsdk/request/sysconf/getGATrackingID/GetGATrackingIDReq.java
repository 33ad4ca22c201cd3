package com.huawei.musicsdk.request.sysconf.getGATrackingID;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;

/**
 * Asks for the analytics tracking id; the reply is parsed as GetGATrackingIDRsp.
 */
public class GetGATrackingIDReq extends BaseRequest {
    private static final String TAG = "GetGATrackingIDReq";

    /**
     * uuid of this client
     */
    private String clientUUID;

    /**
     * the tracking id held so far
     */
    private String trackingID;

    public GetGATrackingIDReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new GetGATrackingIDRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            json.put("langInfo", RequestParams2.commonParams());
            json.put("clientUUID", clientUUID);
            if (!StringUtils.isEmpty(trackingID)) {
                json.put("trackingID", trackingID);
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
        return "/pe/restservices/saes_appserver/LogManage/getGATrackingID";
    }

    public void setClientUUID(String clientUUID) {
        this.clientUUID = clientUUID;
    }

    public void setTrackingID(String trackingID) {
        this.trackingID = trackingID;
    }
}

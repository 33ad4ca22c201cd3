package com.huawei.musicsdk.request.musicinfo.queryimagead;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries the advertisement pictures of a channel; the reply is parsed as QueryImageADRsp.
 */
public class QueryImageADReq extends BaseRequest {
    private static final String TAG = "QueryImageADReq";

    /**
     * channel (page area) of the pictures
     */
    private String channelID;

    /**
     * channel type
     */
    private String channelType;

    public QueryImageADReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryImageADRsp();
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
            json.put("channelID", channelID);
            json.put("channelType", channelType);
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
        return "/pe/restservices/saes_pe/ADManage/queryImageAD";
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}

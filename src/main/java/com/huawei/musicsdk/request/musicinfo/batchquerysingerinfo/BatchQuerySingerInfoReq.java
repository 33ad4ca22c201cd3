package com.huawei.musicsdk.request.musicinfo.batchquerysingerinfo;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

import java.util.Vector;

/**
 * Queries several singers by id; the reply is parsed as BatchQuerySingerInfoRsp.
 */
public class BatchQuerySingerInfoReq extends BaseRequest {
    private static final String TAG = "BatchQuerySingerInfoReq";

    /**
     * ids of the singers
     */
    private Vector artistIDs;

    public BatchQuerySingerInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new BatchQuerySingerInfoRsp();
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
            if (null != artistIDs) {
                json.put("artistIDs", artistIDs);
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
        return "/pe/restservices/saes_pe/MusicProductManage/batchQuerySingerInfo";
    }

    public void setArtistIDs(Vector artistIDs) {
        this.artistIDs = artistIDs;
    }
}

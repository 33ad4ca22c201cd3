package com.huawei.musicsdk.request.playlistmgr.delcollectioninfo;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

import java.util.Vector;

/**
 * Removes contents from the current user's favourites.
 */
public class DelCollectionInfoReq extends BaseRequest {
    private static final String TAG = "DelCollectionInfoReq";

    /**
     * content type of the favourites
     */
    private int contentType = -1;

    /**
     * ids of the contents to remove
     */
    private Vector contentIDs;

    public DelCollectionInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new DelCollectionInfoResp();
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
            if (contentType > -1) {
                json.put("contentType", String.valueOf(contentType));
            }
            if (null != contentIDs) {
                json.put("contentIDs", contentIDs);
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
        return "/pe/restservices/saes_pe/OperationManage/delCollectionInfo";
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentIDs(Vector contentIDs) {
        this.contentIDs = contentIDs;
    }
}

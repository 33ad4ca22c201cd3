package com.huawei.musicsdk.request.userinfo.queryalbummusicdownInfo;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries the songs of a bought album, a page at a time; the reply is parsed as
 * QueryAlbumMusicDownInfoRsp.
 */
public class QueryAlbumMusicDownInfoReq extends BaseRequest {
    private static final String TAG = "QueryAlbumMusicDownInfoReq";

    /**
     * kind of files
     */
    private String musicType;

    /**
     * the album order
     */
    private String orderID;

    public QueryAlbumMusicDownInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryAlbumMusicDownInfoRsp();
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
            // the page set by the fetcher: start note is the 1-based page, note number its size
            if (!StringUtils.isEmpty(startNote)) {
                json.put("pageParams", RequestParams2.pageParams(startNote, noteNo));
            }
            json.put("musicType", musicType);
            json.put("orderID", orderID);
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
        return "/pe/restservices/saes_pe/OperationManage/queryAlbumMusicDownInfo";
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}

package com.huawei.musicsdk.request.playlistmgr.querySharePlayList;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries shared playlists, a page at a time; the reply is parsed as QuerySharePlayListRsp.
 */
public class QuerySharePlayListReq extends BaseRequest {
    private static final String TAG = "QuerySharePlayListReq";

    /**
     * one shared playlist by id
     */
    private String playListID;

    /**
     * whose playlists (UserType value)
     */
    private int queryFlag = -1;

    /**
     * sort field
     */
    private String orderBy;

    /**
     * sort order, sent only when set
     */
    private int orderType = -1;

    public QuerySharePlayListReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QuerySharePlayListRsp();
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
            // the page set by the fetcher: start note is the 1-based page, note number its size
            if (!StringUtils.isEmpty(startNote)) {
                json.put("pageParams", RequestParams2.pageParams(startNote, noteNo));
            }
            if (!StringUtils.isEmpty(playListID)) {
                json.put("playListID", playListID);
            }
            if (queryFlag > -1) {
                json.put("queryFlag", String.valueOf(queryFlag));
            }
            if (!StringUtils.isEmpty(orderBy)) {
                json.put("orderBy", orderBy);
            }
            if (orderType > -1) {
                json.put("orderType", String.valueOf(orderType));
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
        return "/pe/restservices/saes_pe/OperationManage/querySharePlayList";
    }

    public void setPlayListID(String playListID) {
        this.playListID = playListID;
    }

    public void setQueryFlag(int queryFlag) {
        this.queryFlag = queryFlag;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}

package com.huawei.musicsdk.request.playlistmgr.batchquerylistcontent;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

import java.util.Vector;

/**
 * Queries the contents of music lists, a page at a time; the reply is parsed as
 * BatchQueryListContentRsp.
 */
public class BatchQueryListContentReq extends BaseRequest {
    private static final String TAG = "BatchQueryListContentReq";

    /**
     * kind of lists (PlayListSource value)
     */
    private int listType = -1;

    /**
     * codes of the lists
     */
    private Vector listCode;

    /**
     * sort field, sent only when set
     */
    private int orderBy = -1;

    /**
     * sort order, sent only when set
     */
    private int orderType = -1;

    public BatchQueryListContentReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new BatchQueryListContentRsp();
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
            if (listType > -1) {
                json.put("listType", String.valueOf(listType));
            }
            if (null != listCode) {
                json.put("listCode", listCode);
            }
            if (orderBy > -1) {
                json.put("orderBy", String.valueOf(orderBy));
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
        return "/pe/restservices/saes_pe/MusicListManage/batchQueryListContent";
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setListCode(Vector listCode) {
        this.listCode = listCode;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}

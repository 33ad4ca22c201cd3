package com.huawei.musicsdk.request.useroper.querycommentcontentinfo;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries the comments on a content, a page at a time; the reply is parsed as
 * QueryCommentContentInfoRsp.
 */
public class QueryCommentContentInfoReq extends BaseRequest {
    private static final String TAG = "QueryCommentContentInfoReq";

    /**
     * content type of what is commented
     */
    private int contentType = -1;

    /**
     * what is commented
     */
    private String contentID;

    /**
     * sort field
     */
    private String orderBy;

    public QueryCommentContentInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryCommentContentInfoRsp();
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
            if (contentType > -1) {
                json.put("contentType", String.valueOf(contentType));
            }
            json.put("contentID", contentID);
            if (!StringUtils.isEmpty(orderBy)) {
                json.put("orderBy", orderBy);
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
        return "/pe/restservices/saes_pe/OperationManage/queryCommentContentInfo";
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}

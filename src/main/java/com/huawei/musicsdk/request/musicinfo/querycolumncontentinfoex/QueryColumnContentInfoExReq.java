package com.huawei.musicsdk.request.musicinfo.querycolumncontentinfoex;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries the contents of a column, a page at a time; the reply is parsed as
 * QueryColumnContentInfoExRsp.
 */
public class QueryColumnContentInfoExReq extends BaseRequest {
    private static final String TAG = "QueryColumnContentInfoExReq";

    /**
     * the column
     */
    private String columnID;

    public QueryColumnContentInfoExReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryColumnContentInfoExRsp();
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
            json.put("columnID", columnID);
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
        return "/pe/restservices/saes_appserver/ColumnManage/queryColumnContentInfoEx";
    }

    public void setColumnID(String columnID) {
        this.columnID = columnID;
    }
}

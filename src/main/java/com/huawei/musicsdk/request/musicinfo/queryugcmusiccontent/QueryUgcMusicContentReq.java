package com.huawei.musicsdk.request.musicinfo.queryugcmusiccontent;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries songs uploaded by users, a page at a time; the reply is parsed as
 * QueryUgcMusicContentRsp.
 */
public class QueryUgcMusicContentReq extends BaseRequest {
    private static final String TAG = "QueryUgcMusicContentReq";

    /**
     * one uploaded song by its code
     */
    private String musicCode;

    /**
     * what to list
     */
    private String queryType;

    /**
     * the user whose uploads are listed; kept apart from the sender of the request
     */
    private UserID ugcUser;

    public QueryUgcMusicContentReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryUgcMusicContentRsp();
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
            if (!StringUtils.isEmpty(musicCode)) {
                json.put("musicCode", musicCode);
            }
            if (!StringUtils.isEmpty(queryType)) {
                json.put("queryType", queryType);
            }
            if (null != ugcUser) {
                json.put("ugcUserID", ugcUser.packJson());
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
        return "/pe/restservices/saes_pe/MusicProductManage/queryUgcMusicContent";
    }

    public void setMusicCode(String musicCode) {
        this.musicCode = musicCode;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setUserId(UserID ugcUser) {
        this.ugcUser = ugcUser;
    }
}

package com.huawei.musicsdk.request.musicinfo.musicsearch;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Searches songs, singers, albums, playlists, videos or users, a page at a time; the reply is
 * parsed as MusicSearchRsp.
 */
public class MusicSearchReq extends BaseRequest {
    private static final String TAG = "MusicSearchReq";

    /**
     * what to search: 1 all, 2 songs, 3 singers, 4 albums, 5 playlists, 6 videos, 8 users
     */
    private String type;

    /**
     * the words searched for
     */
    private String queryword;

    /**
     * field searched in, e.g. "label"
     */
    private String searchFields;

    /**
     * extra key to match
     */
    private String extKey1;

    /**
     * field to sort by
     */
    private String sortFields;

    /**
     * sort order
     */
    private String sortType;

    public MusicSearchReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new MusicSearchRsp();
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
            json.put("type", type);
            json.put("queryword", queryword);
            if (!StringUtils.isEmpty(searchFields)) {
                json.put("searchFields", searchFields);
            }
            if (!StringUtils.isEmpty(extKey1)) {
                json.put("extKey1", extKey1);
            }
            if (!StringUtils.isEmpty(sortFields)) {
                json.put("sortFields", sortFields);
            }
            if (!StringUtils.isEmpty(sortType)) {
                json.put("sortType", sortType);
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
        return "/pe/restservices/saes_pe/MusicProductManage/musicSearch";
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setQueryword(String queryword) {
        this.queryword = queryword;
    }

    public void setSearchFields(String searchFields) {
        this.searchFields = searchFields;
    }

    public void setExtKey1(String extKey1) {
        this.extKey1 = extKey1;
    }

    public void setSortFields(String sortFields) {
        this.sortFields = sortFields;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}

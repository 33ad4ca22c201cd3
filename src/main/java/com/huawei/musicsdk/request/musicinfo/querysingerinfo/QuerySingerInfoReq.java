package com.huawei.musicsdk.request.musicinfo.querysingerinfo;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries singers by id or first letter, a page at a time; the reply is parsed as
 * QuerySingerInfoRsp.
 */
public class QuerySingerInfoReq extends BaseRequest {
    private static final String TAG = "QuerySingerInfoReq";

    /**
     * one singer by id
     */
    private String artistID;

    /**
     * singers whose names start with this letter
     */
    private String artistLetter;

    /**
     * sort field, sent only when set
     */
    private int orderBy = -1;

    public QuerySingerInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QuerySingerInfoRsp();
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
            if (!StringUtils.isEmpty(artistID)) {
                json.put("artistID", artistID);
            }
            if (!StringUtils.isEmpty(artistLetter)) {
                json.put("artistLetter", artistLetter);
            }
            if (orderBy > -1) {
                json.put("orderBy", String.valueOf(orderBy));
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
        return "/pe/restservices/saes_pe/MusicProductManage/querySingerInfo";
    }

    public void setArtistID(String artistID) {
        this.artistID = artistID;
    }

    public void setArtistLetter(String artistLetter) {
        this.artistLetter = artistLetter;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }
}

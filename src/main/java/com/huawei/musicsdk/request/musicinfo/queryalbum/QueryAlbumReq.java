package com.huawei.musicsdk.request.musicinfo.queryalbum;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries albums by code, singer or style, a page at a time; the reply is parsed as QueryAlbumRsp.
 */
public class QueryAlbumReq extends BaseRequest {
    private static final String TAG = "QueryAlbumReq";

    /**
     * one album by its code
     */
    private String albumCode;

    /**
     * albums of one singer
     */
    private String albumSinger;

    /**
     * albums of one style (genre)
     */
    private String musicStyle;

    /**
     * sort field, sent only when set
     */
    private int orderBy = -1;

    /**
     * sort order, sent only when set
     */
    private int orderType = -1;

    public QueryAlbumReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryAlbumRsp();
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
            if (!StringUtils.isEmpty(albumCode)) {
                json.put("albumCode", albumCode);
            }
            if (!StringUtils.isEmpty(albumSinger)) {
                json.put("albumSinger", albumSinger);
            }
            if (!StringUtils.isEmpty(musicStyle)) {
                json.put("musicStyle", musicStyle);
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
        return "/pe/restservices/saes_pe/MusicProductManage/queryAlbum";
    }

    public void setAlbumCode(String albumCode) {
        this.albumCode = albumCode;
    }

    public void setAlbumSinger(String albumSinger) {
        this.albumSinger = albumSinger;
    }

    public void setMusicStyle(String musicStyle) {
        this.musicStyle = musicStyle;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}

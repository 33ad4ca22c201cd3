package com.huawei.musicsdk.request.musicinfo.querymusiclist;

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
 * Queries music lists (charts, radios, playlists), a page at a time; the reply is parsed as
 * QueryMusicListRsp.
 */
public class QueryMusicListReq extends BaseRequest {
    private static final String TAG = "QueryMusicListReq";

    /**
     * kind of list (PlayListSource value)
     */
    private String listType;

    /**
     * sub kind of list
     */
    private String subListType;

    /**
     * status of the lists
     */
    private String status;

    /**
     * codes of the lists, when asked for by code
     */
    private Vector listCodes;

    /**
     * sort field
     */
    private String orderBy;

    /**
     * sort order
     */
    private String orderType;

    public QueryMusicListReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryMusicListRsp();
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
            json.put("listType", listType);
            if (!StringUtils.isEmpty(subListType)) {
                json.put("subListType", subListType);
            }
            if (!StringUtils.isEmpty(status)) {
                json.put("status", status);
            }
            if (null != listCodes) {
                json.put("listCodes", listCodes);
            }
            if (!StringUtils.isEmpty(orderBy)) {
                json.put("orderBy", orderBy);
            }
            if (!StringUtils.isEmpty(orderType)) {
                json.put("orderType", orderType);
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
        return "/pe/restservices/saes_pe/MusicListManage/queryMusicList";
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setSubListType(String subListType) {
        this.subListType = subListType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setListCodes(Vector listCodes) {
        this.listCodes = listCodes;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}

package com.huawei.musicsdk.request.musicinfo.queryugcusers;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries users who upload music, by id or region, a page at a time; the reply is parsed as
 * QueryUGCUsersRsp.
 */
public class QueryUGCUsersReq extends BaseRequest {
    private static final String TAG = "QueryUGCUsersReq";

    /**
     * users by id
     */
    private String[] ugcUserIDs;

    /**
     * users of one region
     */
    private String regionCode;

    /**
     * time range of joining
     */
    private String joinTimeSearchType;

    /**
     * sort field
     */
    private String orderBy;

    /**
     * sort order
     */
    private String orderType;

    public QueryUGCUsersReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryUGCUsersRsp();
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
            if (null != ugcUserIDs) {
                JsonArray ugcUserIDsArray = new JsonArray();
                for (int i = 0; i < ugcUserIDs.length; i++) {
                    ugcUserIDsArray.put(ugcUserIDs[i]);
                }
                json.put("ugcUserIDs", ugcUserIDsArray);
            }
            if (!StringUtils.isEmpty(regionCode)) {
                json.put("regionCode", regionCode);
            }
            if (!StringUtils.isEmpty(joinTimeSearchType)) {
                json.put("joinTimeSearchType", joinTimeSearchType);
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
        return "/pe/restservices/saes_pe/UserManage/queryUGCUsers";
    }

    public void setUgcUserIDs(String[] ugcUserIDs) {
        this.ugcUserIDs = ugcUserIDs;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setJoinTimeSearchType(String joinTimeSearchType) {
        this.joinTimeSearchType = joinTimeSearchType;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}

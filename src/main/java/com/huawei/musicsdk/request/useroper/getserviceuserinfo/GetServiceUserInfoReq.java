package com.huawei.musicsdk.request.useroper.getserviceuserinfo;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Queries the subscriptions (services) of the current user; the reply is parsed as
 * GetServiceUserInfoRsp.
 */
public class GetServiceUserInfoReq extends BaseRequest {
    private static final String TAG = "GetServiceUserInfoReq";

    /**
     * one service by id
     */
    private String serviceID;

    /**
     * whether ended subscriptions are wanted
     */
    private int expiredStatus = -1;

    /**
     * kind of packages
     */
    private int packageStyle = -1;

    /**
     * own subscriptions, or those on offer
     */
    private int ownFlag = -1;

    /**
     * what to list, sent only when set
     */
    private int queryFlag = -1;

    /**
     * whether live radio packages are wanted
     */
    private String allowLiveRadio;

    /**
     * whether system packages are wanted
     */
    private boolean querySysPackage;

    public GetServiceUserInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new GetServiceUserInfoRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            UserID userID = getCurUserID();
            // the role fields of the current user are the base of the body, so they come first
            if (null != userID) {
                json = userID.packRoleJson();
                json.put("userID", userID.packJson());
            }
            json.put("langInfo", RequestParams2.commonParams());
            if (!StringUtils.isEmpty(serviceID)) {
                json.put("serviceID", serviceID);
            }
            if (expiredStatus > -1) {
                json.put("expiredStatus", String.valueOf(expiredStatus));
            }
            if (packageStyle > -1) {
                json.put("packageStyle", String.valueOf(packageStyle));
            }
            if (ownFlag > -1) {
                json.put("ownFlag", String.valueOf(ownFlag));
            }
            if (queryFlag > -1) {
                json.put("queryFlag", String.valueOf(queryFlag));
            }
            if (!StringUtils.isEmpty(allowLiveRadio)) {
                json.put("allowLiveRadio", allowLiveRadio);
            }
            json.put("querySysPackage", querySysPackage ? "1" : "0");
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
        return "/pe/restservices/saes_pe/OperationManage/getServiceUserInfo";
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setExpiredStatus(int expiredStatus) {
        this.expiredStatus = expiredStatus;
    }

    public void setPackageStyle(int packageStyle) {
        this.packageStyle = packageStyle;
    }

    public void setOwnFlag(int ownFlag) {
        this.ownFlag = ownFlag;
    }

    public void setQueryFlag(int queryFlag) {
        this.queryFlag = queryFlag;
    }

    public void setAllowLiveRadio(String allowLiveRadio) {
        this.allowLiveRadio = allowLiveRadio;
    }

    public void setQuerySysPackage(boolean querySysPackage) {
        this.querySysPackage = querySysPackage;
    }
}

package com.huawei.musicsdk.request.musicinfo.querymusicdownurl;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Asks for the url to download or stream a song from; the reply is parsed as QueryMusicDownURLRsp.
 */
public class QueryMusicDownURLReq extends BaseRequest {
    private static final String TAG = "QueryMusicDownURLReq";

    /**
     * code of the song (or product) to fetch
     */
    private String provisionCode;

    /**
     * kind of url: download or listen
     */
    private int urlType = -1;

    /**
     * quality asked for
     */
    private int qualityType = -1;

    /**
     * way the song was reached
     */
    private String pathWay;

    /**
     * list the song was played from
     */
    private String listCode;

    /**
     * transaction of a purchase, when there is one
     */
    private String transactionID;

    public QueryMusicDownURLReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryMusicDownURLRsp();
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
            json.put("provisionCode", provisionCode);
            if (urlType > -1) {
                json.put("urlType", String.valueOf(urlType));
            }
            if (qualityType > -1) {
                json.put("qualityType", String.valueOf(qualityType));
            }
            if (!StringUtils.isEmpty(pathWay)) {
                json.put("pathWay", pathWay);
            }
            if (!StringUtils.isEmpty(listCode)) {
                json.put("listCode", listCode);
            }
            if (!StringUtils.isEmpty(transactionID)) {
                json.put("transactionID", transactionID);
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
        return "/pe/restservices/saes_pe/MusicProductManage/queryMusicDownURL";
    }

    public void setProvisionCode(String provisionCode) {
        this.provisionCode = provisionCode;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public void setPathWay(String pathWay) {
        this.pathWay = pathWay;
    }

    public void setListCode(String listCode) {
        this.listCode = listCode;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}

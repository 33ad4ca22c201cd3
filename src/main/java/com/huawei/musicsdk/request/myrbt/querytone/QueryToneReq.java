package com.huawei.musicsdk.request.myrbt.querytone;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Searches ring-back tones by name or singer, a page at a time; the reply is parsed as QueryToneRsp.
 */
public class QueryToneReq extends BaseRequest {
    private static final String TAG = "QueryToneReq";

    /**
     * tone name searched for
     */
    private String toneName;

    /**
     * singer name searched for
     */
    private String singerName;

    public QueryToneReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QueryToneRsp();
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
            if (!StringUtils.isEmpty(toneName)) {
                json.put("toneName", toneName);
            }
            if (!StringUtils.isEmpty(singerName)) {
                json.put("singerName", singerName);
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
        return "/pe/restservices/saes_pe/RBTProductManage/queryTone";
    }

    public void setToneName(String toneName) {
        this.toneName = toneName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }
}

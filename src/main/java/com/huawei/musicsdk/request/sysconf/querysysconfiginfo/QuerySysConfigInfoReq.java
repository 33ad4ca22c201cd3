package com.huawei.musicsdk.request.sysconf.querysysconfiginfo;

import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Query system configurations information. <p>
 */
public class QuerySysConfigInfoReq extends BaseRequest {

    private static final String TAG = "QuerySysConfigInfoReq";

    /**
     * Client type, defaults to 2.
     */
    private String clientType = "2";
    /**
     * Client Hosted Services-Version
     */
    private String version;

    /**
     * [Constraint]：  constructor
     * @param contentView: Current interface content view
     * @param reportResultListener: back function
     */
    public QuerySysConfigInfoReq(Object contentView, BaseCallback reportResultListener) {
        super(contentView, reportResultListener);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new QuerySysConfigInfoRsp();
    }

    @Override
    protected String genHttpParam() {
        // No query parameters; clientType and version travel in the JSON body from genHttpBody.
        return null;
    }

    /**
     * [Constraint]： clientType
     * @param clientType: the type of device <p>
     */

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * [Constraint]：  clientType
     * @return clientType <p>
     */

    public String getClientType() {
        return clientType;
    }

    /**
     * [Constraint]：  version
     * @param version: Client Hosted Services-Version <p>
     */

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * [Constraint]：  Version
     * @return version: Client Hosted Services-Version <p>
     */

    public String getVersion() {
        return version;
    }

    /**
     * Never throws: if packing fails, the error is logged and an empty string is returned.
     */
    @Override
    public String genHttpBody(){
        // The buffer is appended only after both puts succeed, so the result is either the whole
        // JSON text or empty.
        StringBuffer sbbf = new StringBuffer();

        try {
            JsonObject json = new JsonObject();
            json.put("clientType", clientType);
            json.put("version", version);

            sbbf.append(json.toString());
        } catch (Exception e) {
            LogWrapper.logError(TAG, "genHttpBody, pack JSON body exception: ", e);
        }

        return sbbf.toString();
    }

    @Override
    protected String getActionName() {
        return "/pe/restservices/ums/SysConfigManage/querySysConfigInfo";
    }

    /**
     * Uses the default server when an app id is configured, otherwise the OSE HTTPS server.
     * @return server URL <p>
     */

    @Override
    protected String getServerUrl() {
        // The app id is read from SdkConfig on every call, so setting or clearing it changes the
        // server for requests built afterwards.
        if (!StringUtils.isEmpty(SdkConfig.getInstance().getAppId())){
            return super.getServerUrl();
        } else {
            return SdkConfig.getInstance().getOseHttpsServerUrl();
        }
    }
}

package com.huawei.musicsdk.ability.http.data;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.http.HttpRequestDispatcher;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.ability.util.AuthHeaderBuilder;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.base.util.HttpHelper;
import com.huawei.musicsdk.request.bean.UserID;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * base request
 */
public abstract class BaseRequest {
    /**
     * log tag
     */
    private static final String TAG = "BaseRequest";

    /**
     * callback for http request
     */
    private BaseCallback mCallback;

    /**
     * user id class
     */
    protected UserID userId = null;

    /**
     * sid
     */
    protected String sid = null;

    /**
     * whether request finished
     */
    private boolean isFinished;

    /**
     * request start time
     */
    private long requestStartTime;

    /**
     * consumed time for this request
     */
    private long requestCost;

    /**
     * note number
     */
    protected String noteNo;

    /**
     * start note
     */
    protected String startNote;

    /**
     * invoker reference
     */
    private Object invoker;

    /**
     * callback on main thread flag
     */
    private boolean isCallbackOnMainThread = false;

    /**
     * cache policy
     */
    private int cacheStrategy = 0;

    /**
     * cache key
     */
    private String cacheKey;

    /**
     * cache zone
     */
    private String cacheZone;

    /**
     * GA operation name for statics
     */
    private String gaOperationName = "default";

    /**
     * http url, it's a complete uri: server url followed by the action name.
     */
    protected String httpUrl;

    /**
     * http parameters
     */
    protected String httpParam;

    /**
     * http headers
     */
    protected Hashtable httpHeads;

    /**
     * http body
     */
    protected String httpBody;

    /**
     * response instance
     */
    private BaseResponse response;

    /**
     * http connection timeout
     */
    protected int httpTimeout;

    /**
     * constructor with invoker
     *
     * @see #initRequest(Object, BaseCallback)
     * @param invoker
     *            invoker of the request
     */
    public BaseRequest(Object invoker) {
        initRequest(invoker, null);
    }

    /**
     * constructor with invoker and it's callback
     *
     * @see #initRequest(Object, BaseCallback)
     * @param invoker
     *            invoker of the request
     * @param callback
     *            request callback
     */
    public BaseRequest(Object invoker, BaseCallback callback) {
        initRequest(invoker, callback);
    }

    /**
     * cancel request
     */
    public void cancel() {
    }

    /**
     * generate trace flowid
     *
     * @return generated flowid
     */
    private String getTraceFlowid() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Shifting by the zone plus DST offset makes the formatter print UTC, even though it uses
        // the default time zone. At UTC+8 the shift is -28,800,000 ms, so a local 16:00:00.000
        // prints as 08:00:00.000.
        calendar.add(Calendar.MILLISECOND, (-1) * (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        StringBuilder traceFlowid = new StringBuilder();
        // The flow id is the client uuid, then "#", then 17 digits in the form yyyyMMddHHmmssSSS.
        traceFlowid.append(SdkConfig.getInstance().getClientUuid()).append("#")
                .append(format.format(calendar.getTime()));
        return traceFlowid.toString();
    }

    /**
     * generate http response
     *
     * @return http response
     */
    protected abstract BaseResponse genActualResponse();

    /**
     * generate http body
     *
     * @return http body
     */
    public abstract String genHttpBody();

    /**
     * generate header information for http including:
     * </p>
     * Content-Type
     * </p>
     * Authorization
     * </p>
     * lang
     * </p>
     * x-hw-user-agent
     * </p>
     * connection
     * </p>
     * x-trace-uuid
     * </p>
     * x-trace-flowid
     *
     * @return generate header
     */
    protected Hashtable genHttpHeader() {
        Hashtable table = new Hashtable();

        // content type
        table.put("Content-Type", "application/json");

        // authorization
        table.put("Authorization", buildAuthorization());

        // language
        table.put("lang", "en_US");

        // user agent
        table.put("x-hw-user-agent", HttpHelper.getInstance().getUserAgent());

        // close the connection when keep-alive is not configured
        if (!SdkConfig.getInstance().isKeepAlive()) {
            table.put("Connection", "close");
        }

        // uuid of the client
        table.put("x-trace-uuid", SdkConfig.getInstance().getClientUuid());

        // flowid
        table.put("x-trace-flowid", getTraceFlowid());
        return table;
    }

    /**
     * generate http parameter
     *
     * @return http parameter
     */
    protected abstract String genHttpParam();

    /**
     * get action name of the request
     *
     * @return action name
     */
    protected abstract String getActionName();

    /**
     * get action name for dynamics test tips
     *
     * @return action name
     */
    public final String getActionNameForDynamicTips() {
        String actionName = getActionName();
        String dynTipActionName = null;
        if (!StringUtils.isEmpty(actionName) && actionName.indexOf("/") != -1) {
            Vector actionNames = StringUtils.split(actionName, "/");
            int actionNamesNum = actionNames.size();
            // The name needs more than three parts, and only the last three are kept. For parts
            // [v1, user, song, list] the result is "/user/song/list". With three or fewer parts,
            // or no "/", the result is null.
            if (actionNamesNum > 3) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("/").append(actionNames.elementAt(actionNamesNum - 3)).append("/");
                buffer.append(actionNames.elementAt(actionNamesNum - 2)).append("/");
                buffer.append(actionNames.elementAt(actionNamesNum - 1));
                dynTipActionName = buffer.toString();
                return dynTipActionName;
            }
        }
        return dynTipActionName;
    }

    /**
     * get cache key for the request
     *
     * @return cache key
     */
    public String getCacheKey() {
        // The key is computed lazily and then kept. Call resetCacheIdentifier to recompute it
        // after the url or body changes.
        if (null == cacheKey) {
            cacheKey = generateCacheKey();
        }
        return cacheKey;
    }

    /**
     * getter method of cache strategy
     *
     * @return cacheStrategy int
     */
    public int getCacheStrategy() {
        return cacheStrategy;
    }

    /**
     * get cache zone for the request
     *
     * @return cache zone
     */
    public String getCacheZone() {
        if (null == cacheZone) {
            cacheZone = generateCacheZone();
        }
        return cacheZone;
    }

    /**
     * getter of callback
     *
     * @return request callback
     */
    public BaseCallback getCallback() {
        return mCallback;
    }

    /**
     * get http request timeout from configuration
     *
     * @return http time out
     */
    protected int getConfigHttpTimeOut() {
        return SdkConfig.getInstance().getHttpRequestTimeout();
    }

    /**
     * get user id in current login
     *
     * @return user id
     */
    protected UserID getCurUserID() {
        // check real user id firstly, then phone number, pseudo code, pldt id, facebook account or trueid.
        // if 'userId' is already set, return directly
        UserID tmpUserID = this.userId;
        // A userId set through setPhoneNumber or setFacebookId wins. The lookup below is never
        // stored back into userId, so each call reads the settings again.
        if (null != tmpUserID) {
            return tmpUserID;
        }
        // Priority order is real id and type, then phone number, then pseudo code ("10"), PLDT id
        // ("12"), facebook account ("13") and trueid account ("14"). The result is null when none
        // of them is found.
        String realID = SettingsManager.getInstance().getValue("real_user_id", true, true, true);
        String realType = SettingsManager.getInstance().getString("real_user_type");
        // Both values only need to be non-null; an empty string still counts as present here.
        if (null != realID && null != realType) {
            tmpUserID = new UserID();
            tmpUserID.setId(realID);
            tmpUserID.setType(realType);
            return tmpUserID;
        }

        String personalType = SettingsManager.getInstance().getString("user_type");
        String phoneNumberStr = SettingsManager.getInstance()
                .getValue("key_phonenum", true, true, true);
        if (!StringUtils.isEmpty(phoneNumberStr)) {
            // phone number. also for facebook user.
            tmpUserID = new UserID();
            tmpUserID.setId(phoneNumberStr);
            // When a phone number exists, a stored pseudo or facebook type is replaced by the
            // phone type "0".
            if (isPseudoUserType(personalType) || isFacebookUserType(personalType)) {
                // pseudo user or facebook user with a phone number, set to phone
                personalType = "0";
            }
            // A null stored type leaves the UserID type unset rather than giving it a default.
            if (null != personalType) {
                tmpUserID.setType(personalType);
            }
        } else if (isPseudoUserType(personalType)) {
            // pseudo code.
            String pseudoCode = SettingsManager.getInstance().getValue("key_pseudo_code", true, true, true);
            tmpUserID = new UserID();
            tmpUserID.setId(pseudoCode);
            tmpUserID.setType("10");
        } else if (isPLDTUserType(personalType)) {
            // PLDT user.
        	String pdltUserID = SettingsManager.getInstance().getValue("key_pldt_user_id", true, true, true);
        	tmpUserID = new UserID();
            tmpUserID.setId(pdltUserID);
            tmpUserID.setType("12");
        } else {
            String faceBookAccount = SettingsManager.getInstance().getValue("key_facebook_account", true, false);
            if (!StringUtils.isEmpty(faceBookAccount)) {
                // facebook account.
                tmpUserID = new UserID();
                tmpUserID.setId(faceBookAccount);
                tmpUserID.setType("13");
            } else {
                String trueidAccount = SettingsManager.getInstance().getValue("key_trueid_account", true, false);
                if (!StringUtils.isEmpty(trueidAccount)) {
                    // trueid account.
                    tmpUserID = new UserID();
                    tmpUserID.setId(trueidAccount);
                    tmpUserID.setType("14");
                }
            }
        }
        return tmpUserID;
    }

    /**
     * get label name for GA, the context will be masked by default
     *
     * @return masked context
     */
    public String getGALabelName() {
        // The body is masked unless a subclass overrides isHideAccountInfoWithGA to return false.
        // The label is the body set by send().
        return isHideAccountInfoWithGA() ? RequestParams2.maskRoleCode(httpBody) : httpBody;
    }

    /**
     * get GA operation name for a request through GA statistics
     *
     * @return gaOperationName string
     */
    public String getGAOperationName() {
        return gaOperationName;
    }

    /**
     * getter of http body
     *
     * @return http body
     */
    public String getHttpBody() {
        return httpBody;
    }

    /**
     * getter of http header
     *
     * @return http header
     */
    public Hashtable getHttpHeader() {
        return httpHeads;
    }

    /**
     * http method of the request
     *
     * @return method code, 1 by default
     */
    public int getHttpMethod() {
        return 1;
    }

    /**
     * getter of http parameters
     *
     * @return http parameters
     */
    public String getHttpParam() {
        return httpParam;
    }

    /**
     * getter of http timeout
     *
     * @return http timeout
     */
    public int getHttpTimeout() {
        // A value of 0 means "not set" and falls back to the configured timeout. Any other value,
        // including a negative one, is returned as is.
        return (0 == httpTimeout) ? getConfigHttpTimeOut() : httpTimeout;
    }

    /**
     * return full uri for http request
     *
     * @return getter of http url
     */
    public String getHttpUrl() {
        return httpUrl;
    }

    /**
     * getter of invoker instance
     *
     * @return instance the invoker
     */
    public Object getInvoker() {
        return invoker;
    }

    /**
     * getter of note number
     *
     * @return note number
     */
    public String getNoteNo() {
        return noteNo;
    }

    /**
     * get response for http request
     *
     * @return getter of http response
     */
    public BaseResponse getResponse() {
        // The response is built once by the subclass and then reused. resetResponse() makes the
        // next call build a fresh instance.
        if (null == response) {
            response = genActualResponse();
        }
        return response;
    }

    /**
     * return uri of the request
     *
     * @return https server url for secured interfaces, otherwise http server url
     */
    protected String getServerUrl() {
        return isHttpsConnection() ? SdkConfig.getInstance().getOseHttpsServerUrl() : SdkConfig.getInstance()
                .getOseServerUrl();
    }

    /**
     * get start note of the request
     *
     * @return start note
     */
    public String getStartNote() {
        return startNote;
    }

    /**
     * judge callback is on main thread or not
     *
     * @return flag of callback on main thread
     */
    public boolean isCallbackOnMainThread() {
        return isCallbackOnMainThread;
    }

    /**
     * get request finished flag
     *
     * @return whether it's finished
     */
    public boolean isFinished() {
        return isFinished;
    }

    /**
     * return if we need to hide account info with GA
     *
     * @return default return true
     */
    protected boolean isHideAccountInfoWithGA() {
        return true;
    }

    /**
     * get request finished
     */
    public void requestFinish() {
        // This is only meaningful after requestStart(). Without it the start time is 0 and the
        // cost equals the current epoch time in milliseconds.
        requestCost = System.currentTimeMillis() - requestStartTime;
    }

    /**
     * time the request took, from requestStart to requestFinish
     *
     * @return consumed time in milliseconds
     */
    public long genRequestCost() {
        return requestCost;
    }

    /**
     * start to perform request
     */
    public void requestStart() {
        requestStartTime = System.currentTimeMillis();
    }

    /**
     * clear the http cache flag
     */
    public void resetCacheIdentifier() {
        // This recomputes eagerly, unlike the lazy getters. After send() the key uses the body
        // that was actually sent.
        cacheKey = generateCacheKey();
        cacheZone = generateCacheZone();
    }

    /**
     * reset response of request
     */
    public void resetResponse() {
        response = null;
    }

    /**
     * send the request
     */
    public void send() {
        // the httpBody is generated here.
        httpBody = genHttpBody();
        LogWrapper.logInfo(TAG, "send request: " + httpUrl);
        // The body is regenerated on every send, replacing any earlier value, before the
        // dispatcher reads this request.
        HttpRequestDispatcher.getInstance().sendHttpRequest(this);
    }

    /**
     * set cache strategy for the request
     *
     * @param cacheStrategy
     *            int
     */
    public void setCacheStrategy(int cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    /**
     * setter of callback for request
     *
     * @param callback callback instance
     */
    public void setCallback(BaseCallback callback) {
        // A null argument is ignored and the current callback is kept.
        if (null != callback) {
            this.mCallback = callback;
        }
    }

    /**
     * set callback be executed on main thread
     *
     * @param isCallbackOnMainThread flag, true: callback executed on main thread
     */
    public void setCallbackOnMainThread(boolean isCallbackOnMainThread) {
        this.isCallbackOnMainThread = isCallbackOnMainThread;
    }

    /**
     * set facebook id as user id
     *
     * @param facebookId unique id for facebook user
     */
    public void setFacebookId(String facebookId) {
        UserID faceUserId = new UserID();
        faceUserId.setId(facebookId);
        faceUserId.setType("13");
        this.userId = faceUserId;
    }

    /**
     * set if request is finished
     *
     * @param isFinished flag of finished or not
     */
    public void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    /**
     * the operation name that used by the GA
     *
     * @param gaOperationName
     *            the name of the GA operation
     */
    public void setGaOperationName(String gaOperationName) {
        this.gaOperationName = gaOperationName;
    }

    /**
     * set timeout for request
     *
     * @param timeout timeout value
     */
    public void setHttpTimeout(int timeout) {
        this.httpTimeout = timeout;
    }

    /**
     * set note number
     *
     * @param noteNo
     *            note number
     */
    public void setNoteNo(String noteNo) {
        this.noteNo = noteNo;
    }

    /**
     * set phone number flag for the user who perform request
     *
     * @param phoneNumber
     *            phone number
     */
    public void setPhoneNumber(String phoneNumber) {
        UserID phoneNumberUserId = new UserID();
        phoneNumberUserId.setId(phoneNumber);
        phoneNumberUserId.setType("0");
        this.userId = phoneNumberUserId;
    }

    /**
     * set sid as parameter. When not empty, it is used instead of the local sid.
     *
     * @param sid
     *            session id
     */
    public void setSid(String sid) {
        this.sid = sid;
        httpHeads.put("Authorization", buildAuthorization());
    }

    private String buildAuthorization() {
        // A non-empty sid set on this request takes precedence over the stored "key_sid" value.
        String tempSid = sid;

        // 1.when the sid is from the param, use the request sid
        if (StringUtils.isEmpty(tempSid)) {

            // 2.othewrise using the local sid
            tempSid = SettingsManager.getInstance().getValue("key_sid", true, false);
        }

        return AuthHeaderBuilder.getInstance().buildAuthorization(tempSid, getActionName());
    }

    /**
     * set start note of request
     *
     * @param startNote
     *            start note
     */
    public void setStartNote(String startNote) {
        this.startNote = startNote;
    }

    /**
     * override from Object
     *
     * @return string represent current object
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("BaseRequest [");
        sb.append("invoker=").append(invoker).append(", ");
        sb.append("httpUrl=").append(httpUrl).append(", ");
        sb.append("httpBody=").append(httpBody).append(", ");
        sb.append("httpMethod=").append(getHttpMethod()).append(", ");
        sb.append("httpTimeout=").append(httpTimeout).append(", ");
        sb.append("response=").append(response).append(", ");
        sb.append("cacheStrategy=").append(cacheStrategy).append(", ");
        sb.append("cacheZone= ").append(cacheZone).append(", ");
        sb.append("cacheKey=").append(cacheKey).append(", ");
        sb.append("head=").append(httpHeads).append("");
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * generate cache zone, by default it not be used, subclass need to override the method to return valid value
     *
     * @return cache zone
     */
    protected String generateCacheZone() {
        // A null zone is never cached, so getCacheZone calls this method again on every call.
        return null;
    }

    /**
     * generate the cache key for a request
     *
     * @return cache key
     */
    protected String generateCacheKey() {
        // The key is the hash of the url followed by the body, so two requests with the same url
        // and body share one cache entry.
        StringBuffer uniqueId = new StringBuffer(httpUrl);

        // the body may not be generated yet
        uniqueId.append(null != httpBody ? httpBody : genHttpBody());

        LogWrapper.logInfo(TAG, "generateCacheKey, uniqueId = " + uniqueId.toString());
        return HttpHelper.getInstance().hash(uniqueId.toString());
    }

    /**
     * check user type is facebook type or not
     *
     * @param type
     *            user type
     * @return true: facebook; false: other type
     */
    private boolean isFacebookUserType(String type) {
        boolean result = false;
        if ("13".equals(type)) {
            result = true;
        }
        return result;
    }

    /**
     * judge the connection is https or not
     * 
     * @return true: https; false: http
     */
    private boolean isHttpsConnection() {
        String appId = SdkConfig.getInstance().getAppId();
        String[] httpsInterfaces = SdkConfig.getInstance().getSecurityInterfaceNames();
        // Without an app id or a list of secured interface names, requests always go to the plain
        // server url.
        if (StringUtils.isEmpty(appId) || null == httpsInterfaces) {
            return false;
        }

        for (String httpsInterface : httpsInterfaces) {
            // This is a substring match: an action name containing any listed name counts as
            // secured.
            if (getActionName().contains(httpsInterface)) {
                return true;
            }
        }

        return false;
    }

    /**
     * check user type is pldt type or not
     *
     * @param type
     *            user type
     * @return true: pldt; false: other type
     */
    private boolean isPLDTUserType(String type) {
        boolean result = false;
        if ("12".equals(type)) {
            result = true;
        }
        return result;
    }

    /**
     * check user type is pseudo type or not
     *
     * @param type
     *            user type
     * @return true: pseudo; false: other type
     */
    private boolean isPseudoUserType(String type) {
        boolean result = false;
        if ("10".equals(type)) {
            result = true;
        }
        return result;
    }

    /**
     * inner proc for request initiation
     *
     * @param invoker UI invoker
     * @param callback callback when request sent to server
     */
    private void initRequest(Object invoker, BaseCallback callback) {
        this.invoker = invoker;
        this.mCallback = callback;
        // Substituting NoCallback keeps mCallback non-null, so callers can invoke it without a
        // null check.
        if (null == this.mCallback) {
            this.mCallback = new NoCallback();
        }
        // Both calls below reach the abstract getActionName() while the superclass constructor is
        // still running, before subclass field initializers execute. Overrides must therefore
        // return a value that does not depend on subclass instance fields.
        this.httpUrl = getServerUrl() + getActionName();
        // Headers are built once, here, including Authorization and x-trace-flowid. A sid passed
        // to setSid after construction updates the Authorization entry of this table.
        this.httpHeads = genHttpHeader();
    }
}

/*
 * Base class for HTTP requests run through the tep Request and task framework. The constructor
 * sets the URL and method. sendHttpRequest applies the static default timeouts and may first
 * replay a cached response; it then builds the headers and a task and hands them to the subclass's
 * TaskManager. The framework calls back here: onResponseHeader records the status code and rejects
 * unexpected ones. onError turns a failure into a numeric code, which onConnError posts to the
 * caller's Handler with this request as the message object. task and cancelled are volatile
 * because sendHttpRequest's cache thread and cancelRequest may touch them from different threads.
 */
package com.huawei.softclient.common.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.model.HttpMethod;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.tep.component.net.http.IHttpCallback;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;
import com.huawei.tep.component.net.http.Request;
import com.huawei.tep.component.task.ITask;
import com.huawei.tep.component.task.TaskManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AbsRequest extends Request implements IHttpCallback{
    private static final String TAG = "AbsRequest";

    protected static final int HTTP_RESP_CODE_200 = 200;

    protected static final int HTTP_RESP_CODE_206 = 206;

    protected static final int HTTP_RESP_CODE_0 = 0;

    /**
     * Value in milliseconds (60*1000 is one minute). Because it is static and read in
     * sendHttpRequest, a setter call changes the timeout for every request sent afterwards.
     */
    private static int sDefaultConnectTimeout = 60*1000;

    private static int sDefaultReadTimeout = 60*1000;

    /**
     * Written by the caller's thread or the cache thread in sendHttpRequest, and read by
     * cancelRequest, so it is volatile.
     */
    protected volatile ITask task;

    /**
     * Reset at the start of each sendHttpRequest and checked only on the cache path, just before
     * runTask.
     */
    private volatile boolean cancelled = false;

    protected Context context;

    protected Handler handler;

    public String uid;

    /**
     * Set by onResponseHeader; onError and handleException reuse it as the code for failures that
     * have no more specific code.
     */
    public int responseCode;

    private String accountName="";

    private Map<String, Object> alphaMap = null;

    String cacheKey;

    protected abstract ITask createTask();

    protected abstract TaskManager getTaskManager();

    protected abstract void createHeadMsg();

    public static int getsDefaultConnectTimeout() {
        return sDefaultConnectTimeout;
    }

    public static int getsDefaultReadTimeout() {
        return sDefaultReadTimeout;
    }

    public static void setsDefaultConnectTimeout(int sDefaultConnectTimeout) {
        AbsRequest.sDefaultConnectTimeout = sDefaultConnectTimeout;
    }

    public static void setsDefaultReadTimeout(int sDefaultReadTimeout) {
        AbsRequest.sDefaultReadTimeout = sDefaultReadTimeout;
    }

    /**
     * task is assigned only in sendHttpRequest. A cancel made before the task exists keeps the
     * pending task from being run.
     */
    public final void cancelRequest() {
        cancelled = true;
        // The volatile field is read once, so the null check and setState act on the same task
        // even if sendHttpRequest replaces it in between.
        ITask current = task;
        if (current != null) {
            current.setState(ITask.State.CANCEL);
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * 替换成为UTC时间
     *
     * @return String
     */
    public String dealWithTimeStamp() {
        // The pattern gives 14 digits, from year to second, in UTC whatever the device zone is.
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        return sdf.format(date);
    }

    public String getAccountName() {
        return accountName;
    }

    public Map<String, Object> getAlphaMap() {
        return alphaMap;
    }

    /**
     * get time zone
     * @return time zone
     */
    public String getTimeZone() {
        TimeZone tz = TimeZone.getDefault(); // 获取默认时区
        int zoneOffset = tz.getRawOffset(); // 获取与gmt时间相差的毫秒数
        // Uses the raw offset, so daylight saving is ignored. For example, +5:30 is 19800000 /
        // 3600000, giving "5.5"; UTC gives "0.0" and UTC-5 gives "-5.0".
        String timeZone = Float.toString(zoneOffset * 1.0f / (60 * 60 * 1000));
        return timeZone;
    }

    public AbsRequest(Context context, Handler handler, String requestUrl, HttpMethod httpMethod) {
        this.context = context;
        this.handler = handler;
        this.setHttpConnectType((byte) 0);
        this.setIsUseURI(false);
        this.setRequestUrl(requestUrl);
        // httpMethod must not be null, because toString is called on it.
        this.setRequestMethod(httpMethod.toString());
    }

    public AbsRequest(Context context, Handler handler, String requestUrl) {
        this(context, handler, requestUrl, HttpMethod.GET);
    }

    /**
     * request has been cancel
     *
     * @param httpRequest IHttpRequest
     */
    @Override
    public void onCancel(IHttpRequest httpRequest) {
        Log.i(TAG, "request has been canceled");
    }

    @Override
    public void onResponseCode(IHttpRequest request, IResponse response) {
        Log.i(TAG, "onResponseCode");
    }

    /*
     * The header of the response has been received. Throws an
     * IllegalStateException for response codes other than 200 and 206.
     */
    @Override
    public boolean onResponseHeader(IHttpRequest request, IResponse response) {
        boolean returnCode = true;
        if (response != null) {
            Log.d(TAG, "onResponseHeader:" + response.getResponseCode());

            responseCode = response.getResponseCode();
            String errorCode = response.getHeaderField("resultCode");
            // Matches only these exact strings, including the trailing space. On a match the
            // method returns false without checking the HTTP status.
            if (!StringUtils.isEmpty(errorCode) && (errorCode.equals("1998 ") || errorCode.equals("10007 "))) {
                // these result codes stop further handling of the response
                returnCode = false;
            } else if ((response.getResponseCode() != HTTP_RESP_CODE_200)
                    && (response.getResponseCode() != HTTP_RESP_CODE_206)) {
                // The status is checked only when no resultCode matched, so a 500 carrying
                // resultCode "1998 " returns false instead of throwing. A null response skips
                // every check and returns true.
                throw new IllegalStateException("error resp code");
            }
        }

        return returnCode;
    }

    /**
     * send connection exception messages
     *
     * @param error error code
     * @param errorStr error message
     */
    public void onConnError(int error, String errorStr) {
        // Without a handler the error is dropped and nothing is reported.
        if (handler == null) {
            return;
        }
        // The message's what is the code and its obj is this request, so the receiver can read
        // responseCode or alphaMap. For example, an ECONNREFUSED socket error posts 1000.
        switch (error) {
            // a missing or successful response code is reported as 1003
            case HTTP_RESP_CODE_0:
            case HTTP_RESP_CODE_200:
            case HTTP_RESP_CODE_206:
                handler.sendMessage(handler.obtainMessage(1003, this));
                break;
            case 1000:
            case 1002:
                handler.sendMessage(handler.obtainMessage(error, this));
                break;

            // Every other code, such as 1001 for a timeout, is posted unchanged, just as 1000 and
            // 1002 are.
            default:
                handler.sendMessage(handler.obtainMessage(error, this));
        }
    }

    private String getAllStackTrace(Throwable e) {
        // Joins each frame's text with CRLF; the exception message and its cause are not included.
        StackTraceElement[] stemp = e.getStackTrace();
        StringBuffer sb = new StringBuffer();

        for (StackTraceElement s : stemp) {
            String ss = s.toString();
            sb.append(ss).append("\r\n");
        }
        return sb.toString();
    }

    @Override
    public void onError(IHttpRequest request, Throwable e) {
        // request must not be null, because its URL is logged here.
        Logger2.warn(TAG, "HTTP failed. URL: onError========" + request.getRequestUrl(), e);
        if (isHtcG11()) {
            // On that device model, the callback thread sleeps two seconds before the failure is
            // classified.
            android.os.SystemClock.sleep(2000);
        }

        // Connectivity is checked first, so with no active network every exception, socket errors
        // included, is reported as 1002.
        if (!isOnline()) {
            handleException(e, 1002);
        } else if (e instanceof SecurityException) {
            Logger2.error(TAG, "1runTask");
            handleException(e);
        } else if (e instanceof InterruptedIOException) {
            Logger2.error(TAG, "2runTask");
            handlerInterruptedIOException(e);
        } else if (e instanceof InterruptedException) {

            Logger2.error(TAG, "==========SocketTimeoutException========" + e.toString());

            Logger2.error(TAG, "3runTask");
            handlerInterruptedException((InterruptedException)e);
        } else if (e instanceof SocketException) {
            Logger2.error(TAG, "4runTask");
            String message = e.getMessage();
            // The message is searched in this order and the first match wins: ECONNREFUSED gives
            // 1000, ENETUNREACH 1002, ETIMEDOUT 1001, and anything else 1003.
            if (message.indexOf("ECONNREFUSED") >= 0) {
                handleException(e, 1000);
            } else if (message.indexOf("ENETUNREACH") >= 0) {
                handleException(e, 1002);
            } else if (message.indexOf("ETIMEDOUT") >= 0) {
                handleException(e, 1001);
            } else {
                handleException(e, 1003);
            }

        } else if (e instanceof UnsupportedEncodingException) {
            Logger2.error(TAG, "5runTask");
            // Uses the status code from the header, so after a 200 header this posts 1003 through
            // onConnError.
            onConnError(responseCode, e.toString());
        } else if (e instanceof JSONException) {
            Logger2.error(TAG, "6runTask");
            onConnError(responseCode, e.toString());
        } else if (e instanceof IOException) {
            Logger2.error(TAG + "IOException", e.toString());
            handleException(e);
        } else if (e instanceof Exception) {
            Logger2.warn(TAG, "8::runTask::" + e.toString(), e);
            Logger2.debug(TAG, "runTask::Exception");
            handleException(e);
        }

    }

    /**
     * callback for request error
     *
     * @param error error code
     * @param errorStr error message
     */
    public void onError(int error, String errorStr) {
        // Only logs; setError routes here, and subclasses override it to react.
        Log.i(TAG, "error has happened");
    }

    @Override
    public void onFinish(IHttpRequest httpRequest) {
    }

    @Override
    public void onPause(IHttpRequest httpRequest) {
        Log.i(TAG, "pause");
    }

    @Override
    public void onProcess(IHttpRequest request, long currentSize, long totalSize) {
        Log.i(TAG, "on process");
    }

    /**
     * callback while the cache data arrived
     *
     * @param response IResponse
     * @throws XmlPullParserException exception while parsing
     */
    public void onCacheResult(IResponse response) throws XmlPullParserException {
        Log.i(TAG, "on cache result");
    }

    @Override
    public void onResult(IHttpRequest request, IResponse response) {
        Log.i(TAG, "on result");
    }

    @Override
    public void onStart(IHttpRequest httpRequest) {
        Log.i(TAG, "on start");
    }

    public void putAlphaData(String key, Object value) {
        // The map is created on the first put, so getAlphaMap returns null until a value is added.
        if (alphaMap == null) {
            alphaMap = new HashMap<String, Object>();
        }
        alphaMap.put(key, value);
    }

    /**
     * 0 skips the cache lookup; any other value makes sendHttpRequest ask HttpCacheMgr for cached
     * data first.
     */
    private int mCacheStategy = 0;

    public int getmCacheStategy() {
        return mCacheStategy;
    }

    public void setmCacheStategy(int mCacheStategy) {
        this.mCacheStategy = mCacheStategy;
    }

    /*
     * add for http cache.
     */
    public void sendHttpRequest() {
        // Cleared so that a cancel made during an earlier send does not stop this one.
        cancelled = false;
        this.setConnectTimeout(AbsRequest.getsDefaultConnectTimeout());
        this.setReadTimeout(AbsRequest.getsDefaultReadTimeout());
        if (this.mCacheStategy != 0) {
            Logger2.debug(TAG, "Try to get http cache:" + getFullRequestUrl());
            // A null result means nothing is cached for this request, so control falls through to
            // the direct send below.
            final HttpCacheMgr.HttpCacheMetaInfo cacheMetaInfo = HttpCacheMgr.getInstance().getCacheMetaInfo(this);
            if (cacheMetaInfo != null) {
                // Reading and replaying the cache happen on a new thread, so sendHttpRequest
                // returns at once. Headers and the task are built only after onCacheResult, so the
                // subclass sees the cached data before the network request starts.
                Thread t = new Thread() {
                    public void run() {
                        Logger2.debug(TAG, "begin to get cache response:" + getFullRequestUrl());
                        byte[] cacheByte = HttpCacheMgr.getInstance().getCache(AbsRequest.this);
                        if (cacheByte != null) {
                            Logger2.debug(TAG, "simulate response from cache:" + getFullRequestUrl());
                            try {
                                onCacheResult(HttpCacheMgr.getInstance().genCacheResponse(cacheByte));
                            } catch (Exception e) {
                                // Clearing the etag keeps If-None-Match off, so the server is
                                // asked for the full body instead of a possible 304.
                                cacheMetaInfo.etag = null;
                            }
                        } else {
                            cacheMetaInfo.etag = null;
                        }
                        if (!StringUtils.isEmpty(cacheMetaInfo.etag)) {
                            // With a replayed cached copy, If-None-Match lets the server answer
                            // 304 Not Modified.
                            addRequestProperty("If-None-Match", cacheMetaInfo.etag);
                        }
                        createHeadMsg();
                        task = createTask();
                        // A cancel that arrives before task is assigned finds no task to mark, so
                        // this check is what stops it. A later cancel marks the task's state
                        // itself.
                        if (cancelled) {
                            return;
                        }
                        getTaskManager().runTask(task);
                    };
                };
                t.start();
                return;
            }
        }
        // The direct path runs on the caller's thread and does not check cancelled before runTask.
        createHeadMsg();
        task = createTask();
        getTaskManager().runTask(task);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * send connection exception messages
     *
     * @param e exception
     * @param errorCode error code
     */
    protected void handleException(Throwable e, int errorCode) {
        onConnError(errorCode, e.toString());
    }

    protected void handlerError(Error e) {
        // Behaves the same as handleException(Throwable): the code comes from responseCode.
        onConnError(responseCode, e.toString()); // 有错误暂时先这么处理
    }

    protected void handlerInterruptedException(InterruptedException e) {
        // Both handler hooks default to handleException(e); subclasses can override them for these
        // exception types.
        handleException(e);
    }

    protected void handlerInterruptedIOException(Throwable e) {
        handleException(e);
    }

    protected void handleException(Throwable e) {
        // responseCode is 0 before any header arrives, so a failure at that point posts 1003.
        onConnError(responseCode, e.toString()); // 有错误暂时先这么处理
    }

    protected void setError(int code, String errorStr) {
        onError(code, errorStr);
    }

    /**
     * judge a device whether is HTC G11
     *
     * @return boolean if the device is HTC G11, return true
     */
    private boolean isHtcG11() {
        // Compares Build.MODEL for an exact match.
        return "HTC Incredible S".equals(Build.MODEL);
    }

    /**
     * judge we are online or not
     *
     * @return if out network is available return true
     */
    private Boolean isOnline() {
        // Uses the global application context rather than the context field.
        ConnectivityManager cm =
                (ConnectivityManager)com.huawei.softclient.common.global.Context.getInstance().getApplication()
                        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = null;
        netInfo = cm.getActiveNetworkInfo();

        // A network that is still connecting counts as online, so such failures are classified by
        // exception type instead of being reported as 1002.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}

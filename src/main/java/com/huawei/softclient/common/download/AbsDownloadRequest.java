/*
 * Wraps an HTTP file download so that the target file, request headers and timeouts are set up,
 * the task is run, and each lifecycle event is passed on to an optional callback. sendHttpRequest
 * sets the timeouts and headers, then builds the task and hands it to a shared task manager. The
 * request object itself acts as both the request and the listener. onError sorts a failure into a
 * numeric code and reports it through onConnError. onConnError posts messages to an optional
 * handler before forwarding to the callback. The response code recorded in onResponseHeader is
 * reused as the error code for failures that have no code of their own.
 */
package com.huawei.softclient.common.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.softclient.common.download.interfaces.IHttpDownloadCallback;
import com.huawei.tep.component.net.http.DownloadRequest;
import com.huawei.tep.component.net.http.HttpDownloadTask;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;
import com.huawei.tep.component.net.http.UnsupportedHttpCodeException;
import com.huawei.tep.component.task.ITask;
import com.huawei.tep.component.task.TaskManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Asynchronous download
 */
public class AbsDownloadRequest extends DownloadRequest implements IHttpDownloadCallback {

    protected static final int HTTP_RESP_CODE_0 = 0;

    protected static final int HTTP_RESP_CODE_200 = 200;

    protected static final int HTTP_RESP_CODE_206 = 206;

    private static final String TAG = "AbsDownloadRequest";



    /**
     * Static, so the value is shared by every instance. It is in milliseconds (1 * 60 * 1000 =
     * 60000). It is only read when sendHttpRequest runs, so changing it affects later sends, not
     * requests already started.
     */
    private static int sDefaultConnectTimeout = 1 * 60 * 1000;

    private static int sDefaultReadTimeout = 1 * 60 * 1000;

    /**
     * When this is null, onConnError posts no messages and only forwards to the callback.
     */
    protected Handler handler;

    /**
     * Set by sendHttpRequest. Until then cancelRequest has nothing to cancel.
     */
    protected ITask task;

    protected Context context;

    protected String savePath;

    /**
     * Holds the code from the last onResponseHeader, or 0 before any header arrives. It is used as
     * the error code for generic failures.
     */
    private int responseCode;

    private String accountName = "";

    private Map<String, Object> alphaMap = null;

    protected IHttpDownloadCallback mDownloadCallback;

    protected String mSecurity;

    /**
     * path is the full file path and must not be null, because createTask calls lastIndexOf on it.
     * Temp-dir use is turned off so that the file is written straight to path.
     */
    public AbsDownloadRequest(Context context, String requestUrl, String path,
            IHttpDownloadCallback downloadCallback, String security) {
        this.context = context;
        setHttpConnectType((byte) 0);
        setRequestUrl(requestUrl);
        setIsUseURI(false);

        savePath = path;
        setFileName(path);
        setUsingTempDir(false);
        mSecurity = security;

        if (downloadCallback != null) {
            // Without a callback nothing is forwarded.
            mDownloadCallback = downloadCallback;
        } else {
            mDownloadCallback = null;
        }
    }

    public static int getsDefaultConnectTimeout() {
        return sDefaultConnectTimeout;
    }

    public static int getsDefaultReadTimeout() {
        return sDefaultReadTimeout;
    }

    public static void setsDefaultConnectTimeout(int sDefaultConnectTimeout) {
        AbsDownloadRequest.sDefaultConnectTimeout = sDefaultConnectTimeout;
    }

    public static void setsDefaultReadTimeout(int sDefaultReadTimeout) {
        AbsDownloadRequest.sDefaultReadTimeout = sDefaultReadTimeout;
    }

    /**
     * Builds a new formatter on each call rather than sharing one, because SimpleDateFormat is not
     * thread-safe.
     */
    private static DateFormat newGMTFormat() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sf;
    }

    public final void cancelRequest() {
        if (task != null) {
            task.setState(ITask.State.CANCEL);
        }
    }

    /**
     * Produces the current UTC time as a 14-digit yyyyMMddHHmmss string for the timestamp header.
     */
    public String dealWithTimeStamp() {
        DateFormat df = newGMTFormat();

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String timestamp = df.format(date);
        return timestamp;

    }

    public String getAccountName() {
        return accountName;
    }

    public Map<String, Object> getAlphaMap() {
        return alphaMap;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Uses the raw offset, which ignores daylight saving. For example, an offset of 19800000 ms
     * divided by 3600000 gives 5.5, which becomes "5.5". UTC gives "0.0" and negative zones give
     * values such as "-5.0".
     */
    public String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        float timeDevi = tz.getRawOffset() * 1.0f / (60 * 60 * 1000);
        String timezone = Float.toString(timeDevi);
        return timezone;
    }

    @Override
    public void onCancel(IHttpRequest httpReq) {
        Log.i(TAG, "request has been canceled");
        if (mDownloadCallback != null) {
            mDownloadCallback.onCancel(httpReq);
        }

    }

    /**
     * The request's own helpers pass this object as httpReq, so the callback may receive this
     * request instead of the original one.
     */
    @Override
    public void onConnError(IHttpRequest httpReq, int errorCode, String errorMsg) {

        if (handler != null) {

            switch (errorCode) {
                // For 0, 200 and 206, a message with what 1003 and this request as its object is
                // posted before the code message. Every other code posts only the code message.
                case HTTP_RESP_CODE_0:
                case HTTP_RESP_CODE_200:
                case HTTP_RESP_CODE_206:
                    handler.sendMessage(handler.obtainMessage(1003, this));
                    handler.sendMessage(handler.obtainMessage(errorCode, errorMsg));
                    break;
                case 1000:
                case 1002:
                    handler.sendMessage(handler.obtainMessage(errorCode, errorMsg));
                    break;
                default:

                    handler.sendMessage(handler.obtainMessage(errorCode, errorMsg));
                    break;
            }
        }

        if (mDownloadCallback != null) {
            mDownloadCallback.onConnError(httpReq, errorCode, errorMsg);
        }
    }

    public void onError(int errorCode, String errorMsg) {
        Log.i(TAG, "error has happened");

    }

    /**
     * Exactly one onConnError is raised for any Exception, and the callback's onError always runs
     * last as well. Throwables that are not Exceptions skip classification and reach only the
     * callback's onError.
     */
    @Override
    public void onError(IHttpRequest httpReq, Throwable exception) {

        Logger2.error(TAG, "HTTP failed. URL: onError========" + httpReq.getRequestUrl(), exception);

        String msg = exception.getMessage();

        // Wait briefly on HTC Incredible S before evaluating the error
        if (isHtcG11()) {
            SystemClock.sleep(2000);
        }

        // The offline check comes first, so any failure while there is no active network is
        // reported as 1002, whatever the exception type.
        if (!isOnline()) {
            handleException(exception, 1002);

        } else if (msg != null && msg.contains("ENOSPC")) {
            onConnError(httpReq, 2001, exception.toString());
        }

        else if (exception instanceof SecurityException) {
            Logger2.error(TAG, "1runTask");
            hanlderException(exception);

        }

        else if (exception instanceof SocketTimeoutException) {
            handleException(exception, 1001);

        }

        else if (exception instanceof InterruptedIOException) {
            Logger2.error(TAG, "2runTask");
            handlerInterruptedIOException(exception);

        }

        else if (exception instanceof InterruptedException) {
            Logger2.error(TAG, "==========SocketTimeoutException========" + exception.toString());
            Logger2.error(TAG, "3runTask");
            handlerInterruptedException((InterruptedException) exception);

        }

        else if (exception instanceof SocketException) {
            Logger2.error(TAG, "4runTask", exception);
            String subMeg = exception.getMessage() == null ? "" : exception.getMessage();
            if (subMeg.indexOf("ECONNREFUSED") >= 0) {
                handleException(exception, 1000);
            } else if (subMeg.indexOf("ENETUNREACH") >= 0) {
                handleException(exception, 1002);
            } else if (subMeg.indexOf("ETIMEDOUT") >= 0) {
                handleException(exception, 1001);
            } else {
                handleException(exception, 1003);
            }

        }

        else if (exception instanceof UnsupportedEncodingException) {
            Logger2.error(TAG, "5runTask");
            onConnError(httpReq, responseCode, exception.toString());

        }

        else if (exception instanceof JSONException) {
            Logger2.error(TAG, "6runTask");
            onConnError(httpReq, responseCode, exception.toString());

        } else if (exception instanceof IOException) {
            Logger2.error(TAG + "IOException", exception.toString());
            hanlderException(exception);

        }

        else if (exception instanceof Exception) {
            Logger2.error(TAG, "8::runTask::" + exception.toString(), exception);
            Logger2.debug(TAG, "runTask::Exception");
            hanlderException(exception);

        }

        if (mDownloadCallback != null) {
            mDownloadCallback.onError(httpReq, exception);
        }
    }

    @Override
    public void onFinish(IHttpRequest httpReq) {
        if (mDownloadCallback != null) {
            mDownloadCallback.onFinish(httpReq);
        }

    }

    @Override
    public void onPause(IHttpRequest httpReq) {
        Log.i(TAG, "pause");
        if (mDownloadCallback != null) {
            mDownloadCallback.onPause(httpReq);
        }

    }

    @Override
    public void onProcess(IHttpRequest httpReq, long current, long total) {
        Log.i(TAG, "on process");
        if (mDownloadCallback != null) {
            mDownloadCallback.onProcess(httpReq, current, total);
        }
    }

    @Override
    public void onResponseCode(IHttpRequest httpReq, IResponse response)
            throws UnsupportedHttpCodeException {
        if (mDownloadCallback != null) {
            mDownloadCallback.onResponseCode(httpReq, response);
        }
    }

    /**
     * Returns false to stop the download only for the listed resultCode values. A null response
     * returns true without any checks.
     */
    @Override
    public boolean onResponseHeader(IHttpRequest httpReq, IResponse httpResp) {
        boolean cont = true;
        if (httpResp != null) {
            if (httpResp != null) {
                Log.d(TAG, "onResponseHeader:" + httpResp.getResponseCode());
                responseCode = httpResp.getResponseCode();
            }

            if (mDownloadCallback != null) {
                mDownloadCallback.onResponseHeader(httpReq, httpResp);
            }

            // resultCode is a custom server header, separate from the HTTP status.
            String resultCode = httpResp.getHeaderField("resultCode");

            // The comparison is exact, trailing space included. trim() then removes the space, so
            // Integer.valueOf gets "1998" or "10007". This error goes straight to the callback and
            // not through onConnError, so the handler is not notified.
            if (!StringUtils.isEmpty(resultCode)
                    && (resultCode.equals("1998 ") || resultCode
                            .equals("10007 ") || resultCode
                            .equals("404"))) {
                cont = false;

                if (mDownloadCallback != null) {
                    mDownloadCallback.onConnError(httpReq, Integer.valueOf(resultCode.trim()), null);
                }
            } else {
                // Any status other than 200 or 206 throws here. Where that exception goes depends
                // on the caller in the HTTP library.
                if (httpResp.getResponseCode() == HttpURLConnection.HTTP_OK
                        || httpResp.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {

                } else {
                    throw new IllegalStateException("error resp code：" + httpResp.getResponseCode());
                }

            }

        }
        return cont;
    }

    @Override
    public void onResult(IHttpRequest httpReq, IResponse httpResp) {
        Log.i(TAG, "on result");
        if (mDownloadCallback != null) {
            mDownloadCallback.onResult(httpReq, httpResp);
        }
    }

    @Override
    public void onStart(IHttpRequest httpReq) {
        Log.i(TAG, "on start");
        if (mDownloadCallback != null) {
            mDownloadCallback.onStart(httpReq);
        }
    }

    /**
     * Creates the map on first use, so getAlphaMap returns null until a value is added. A repeated
     * key replaces the earlier value.
     */
    public void putAlphaData(String key, Object value) {
        if (alphaMap == null) {
            alphaMap = new HashMap<String, Object>();
        }
        alphaMap.put(key, value);
    }

    /**
     * The order matters: timeouts and headers must be set on this request before the task that
     * reads them is created and run. The task is stored so that cancelRequest can reach it.
     */
    public void sendHttpRequest() {

        setConnectTimeout(getsDefaultConnectTimeout());
        setReadTimeout(getsDefaultReadTimeout());
        createHeadMsg();
        task = createTask();
        getTaskManager().runTask(task);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Called on every send, so a new timestamp is taken each time. The security header carries
     * whatever was passed to the constructor.
     */
    protected void createHeadMsg() {
        addRequestProperty("Content-Type", "text/xml");
        addRequestProperty("Accept", "*/*");
        addRequestProperty("Connection", "Keep-Alive");
        addRequestProperty("Accept-Charset", "UTF-8");
        String timestamp = dealWithTimeStamp();
        addRequestProperty("security", mSecurity);
        addRequestProperty("timestamp", timestamp);
        addRequestProperty("x-hw-modle-id", "");
        addRequestProperty("x-hw-timezone", getTimeZone());
    }

    /** Creates the download task after making sure the target directory exists. */
    protected ITask createTask() {

        HttpDownloadTask downLoadTask = null;

        int lastIndex = savePath.lastIndexOf("/");
        if (lastIndex < 0) {
            downLoadTask = null;
        } else {
            String downloadPath = savePath.substring(0, lastIndex);

            FileUtils2.createDirs(downloadPath);
            // This request serves as both the request and the listener, so the task's events come
            // back to the overrides above.
            downLoadTask = new HttpDownloadTask(this, this);
            downLoadTask.setFileName(savePath);
        }

        return downLoadTask;
    }

    /**
     * Every request runs on the one download task manager held by the global context.
     */
    protected TaskManager getTaskManager() {
        return com.huawei.softclient.common.global.Context.getInstance().getDownloadTaskManager();
    }

    /**
     * The error is reported with this request as its source, together with the given code.
     */
    protected void handleException(Throwable exception, int errorCode) {
        onConnError(this, errorCode, exception.toString());
    }

    protected void handlerError(Error e) {
        onConnError(this, responseCode, e.toString());
    }

    protected void handlerInterruptedException(InterruptedException e) {
        hanlderException(e);
    }

    protected void handlerInterruptedIOException(Throwable e) {
        hanlderException(e);
    }

    /**
     * Uses the last recorded HTTP response code, which is 0 if the failure happened before any
     * header arrived.
     */
    protected void hanlderException(Throwable exception) {
        onConnError(this, responseCode, exception.toString());
    }

    /**
     * Only reaches the logging onError(int, String). Nothing is forwarded to the callback or the
     * handler.
     */
    protected void setError(int errorCode, String errorMsg) {
        onError(errorCode, errorMsg);
    }


    /** Checks whether the device is an HTC Incredible S */
    private boolean isHtcG11() {
        return "HTC Incredible S".equals(android.os.Build.MODEL);
    }

    /** Get network state */
    private Boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) com.huawei.softclient.common.global.Context.getInstance().getApplication()
                        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}

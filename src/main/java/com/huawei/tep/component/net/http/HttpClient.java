/*
 * Each request is changed in place before it is queued: it gets an id, a base-prefixed url and the
 * default headers. Ids come from one static counter shared by all HttpClient instances. The
 * caller's callback is wrapped in a chain: the log wrapper, then WatchDogCallback, then
 * MainThreadHttpCallback. runRequest returns the id as soon as the task is queued, so every
 * callback comes later.
 */
package com.huawei.tep.component.net.http;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests through HttpService. A relative request url is prefixed with the base url, and
 * the default headers are added to each request once. The task is chosen by the request class:
 * FormRequest and UploadRequest go to the upload pool, DownloadRequest to the download pool, any
 * other request to the common pool. Callbacks reach the caller on the main thread.
 */
public class HttpClient implements IHttpClient
{
    private static final String TAG = "HttpClient";
    
    /**
     * Static, so ids are distinct across all clients in the process. It starts at 1, so the first
     * request gets id 1; past Integer.MAX_VALUE, getAndIncrement wraps to negative ids.
     */
    private static AtomicInteger sNextRequestID = new AtomicInteger(1);
    
    /**
     * When null, request urls are used unchanged.
     */
    private String mBaseUrl;
    
    /**
     * Duplicates are kept, and each entry is passed to addRequestProperty in insertion order.
     */
    private List<NameValuePair> mDefaultHeaders = new ArrayList<NameValuePair>();
    
    public HttpClient(String baseUrl)
    {
        mBaseUrl = baseUrl;
    }
    
    public void addDefaultHeader(String name, String value)
    {
        mDefaultHeaders.add(new NameValuePair(name, value));
    }
    
    @Override
    public int runRequest(Request request, IHttpCallback callback)
    {
        // The same id is set on the request and on the task and is also returned, so all three
        // agree.
        int id = sNextRequestID.getAndIncrement();
        request.setRequestID(id);
        
        String url = request.getRequestUrl();
        // A url counts as relative only when it has no "://". Base and url are joined with no
        // separator, so base ".../v1" and url "/songs" give ".../v1/songs".
        if (mBaseUrl != null && url != null && !url.contains("://"))
        {
            request.setRequestUrl(mBaseUrl + url);
        }
        
        // The flag limits default headers to one pass per request object. Running the same request
        // again, or passing one already marked, adds no defaults.
        if (!request.isAddDefaultHeads())
        {
            for (NameValuePair header : mDefaultHeaders)
            {
                request.addRequestProperty(header.getName(), header.getValue());
            }
            request.setAddDefaultHeads(true);
        }
        
        // MainThreadHttpCallback, built with a Handler on the main looper, is innermost around the
        // caller's callback. Logging and watchdog bookkeeping happen before it.
        HttpService service = HttpService.getInstance();
        IHttpCallback taskCallback = new HttpCallbackLogWrapper(TAG,
            new WatchDogCallback(service.getWatchDog(),
                new MainThreadHttpCallback(new Handler(Looper.getMainLooper()), callback)));
        
        HttpRequestTask task;
        RequestType type;
        // The first matching instanceof wins, so FormRequest is tested before UploadRequest. Any
        // other Request subclass falls through to the common task.
        if (request instanceof FormRequest)
        {
            task = new HttpFormTask(request, taskCallback);
            type = RequestType.UPLOAD;
        }
        else if (request instanceof UploadRequest)
        {
            task = new HttpUploadTask(request, taskCallback);
            type = RequestType.UPLOAD;
        }
        else if (request instanceof DownloadRequest)
        {
            task = new HttpDownloadTask(request, taskCallback);
            type = RequestType.DOWNLOAD;
        }
        else
        {
            task = new HttpRequestTask(request, taskCallback);
            type = RequestType.COMMON;
        }
        task.setId(id);
        
        // The task is queued on the pool for its type and the id is returned at once, before the
        // task runs.
        service.addTask(type, task);
        return id;
    }
    
    /**
     * Keeps the WatchDog informed: a started request is timed, progress gives it more time, and a
     * finished one is no longer timed. Events are then passed on unchanged.
     */
    static class WatchDogCallback implements IHttpCallback
    {
        /**
         * Shared watchdog taken from HttpService; every call to it is keyed by the request id.
         */
        private WatchDog mWatchDog;
        
        private IHttpCallback mCallback;
        
        WatchDogCallback(WatchDog watchDog, IHttpCallback callback)
        {
            mWatchDog = watchDog;
            mCallback = callback;
        }
        
        @Override
        public void onStart(IHttpRequest request)
        {
            mWatchDog.onStart(request.getRequestID());
            mCallback.onStart(request);
        }
        
        @Override
        public void onProcess(IHttpRequest request, long totalLen, long currentlyReadLen)
        {
            mWatchDog.onProcess(request.getRequestID());
            mCallback.onProcess(request, totalLen, currentlyReadLen);
        }
        
        /**
         * Response code, result, error, pause, cancel and header events leave the watchdog alone.
         * Only onFinish ends timing for an id.
         */
        @Override
        public void onResponseCode(IHttpRequest request, IResponse response)
            throws UnsupportedHttpCodeException
        {
            mCallback.onResponseCode(request, response);
        }
        
        @Override
        public void onResult(IHttpRequest request, IResponse response)
        {
            mCallback.onResult(request, response);
        }
        
        @Override
        public void onError(IHttpRequest request, Throwable e)
        {
            mCallback.onError(request, e);
        }
        
        @Override
        public void onFinish(IHttpRequest request)
        {
            // Timing for the id ends before the inner callbacks see onFinish.
            mWatchDog.onFinish(request.getRequestID());
            mCallback.onFinish(request);
        }
        
        @Override
        public void onPause(IHttpRequest request)
        {
            mCallback.onPause(request);
        }
        
        @Override
        public void onCancel(IHttpRequest request)
        {
            mCallback.onCancel(request);
        }
        
        @Override
        public boolean onResponseHeader(IHttpRequest request, IResponse response)
        {
            return mCallback.onResponseHeader(request, response);
        }
    }
}

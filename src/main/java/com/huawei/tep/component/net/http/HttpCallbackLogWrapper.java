/*
 * Adds logging to an IHttpCallback. Each event method except onResponseHeader may write one line,
 * then passes the same arguments to the wrapped callback. Because the line is written before the
 * delegate runs, it still appears if the delegate throws. HttpClient puts this wrapper outermost
 * in its callback chain, around the watchdog and main-thread callbacks.
 */
package com.huawei.tep.component.net.http;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Logs each event under the given tag with the request id, then passes it to the wrapped
 * callback unchanged.
 */
class HttpCallbackLogWrapper implements IHttpCallback
{
    /**
     * Tag given to Logger2 for each line; HttpClient passes its own TAG.
     */
    private String mTag;
    
    /**
     * Receives each event after logging; a null delegate makes the first event throw
     * NullPointerException once its line is logged.
     */
    private IHttpCallback mCallback;
    
    HttpCallbackLogWrapper(String tag, IHttpCallback callback)
    {
        mTag = tag;
        mCallback = callback;
    }
    
    @Override
    public void onStart(IHttpRequest request)
    {
        Logger2.debug(mTag, "onStart " + request.getRequestID());
        mCallback.onStart(request);
    }
    
    @Override
    public void onProcess(IHttpRequest request, long totalLen, long currentlyReadLen)
    {
        // Progress can fire many times per request, so it is logged only at level 2 (Log.VERBOSE).
        // Against the default minimum of Log.INFO (4), 2 >= 4 is false and nothing is written.
        if (HttpConfig.needWriteLog(2))
        {
            Logger2.verbose(mTag, "onProcess " + request.getRequestID() + " " + currentlyReadLen
                + "/" + totalLen);
        }
        mCallback.onProcess(request, totalLen, currentlyReadLen);
    }
    
    @Override
    public void onResponseCode(IHttpRequest request, IResponse response)
        throws UnsupportedHttpCodeException
    {
        Logger2.debug(mTag, "onResponseCode " + request.getRequestID() + " "
            + response.getResponseCode());
        // An UnsupportedHttpCodeException from the delegate reaches the caller after the code has
        // been logged.
        mCallback.onResponseCode(request, response);
    }
    
    @Override
    public void onResult(IHttpRequest request, IResponse response)
    {
        Logger2.debug(mTag, "onResult " + request.getRequestID());
        mCallback.onResult(request, response);
    }
    
    @Override
    public void onError(IHttpRequest request, Throwable e)
    {
        // Concatenating e uses its toString, which gives the class name and message.
        Logger2.warn(mTag, "onError " + request.getRequestID() + " " + e);
        mCallback.onError(request, e);
    }
    
    @Override
    public void onFinish(IHttpRequest request)
    {
        Logger2.debug(mTag, "onFinish " + request.getRequestID());
        mCallback.onFinish(request);
    }
    
    @Override
    public void onPause(IHttpRequest request)
    {
        Logger2.debug(mTag, "onPause " + request.getRequestID());
        mCallback.onPause(request);
    }
    
    @Override
    public void onCancel(IHttpRequest request)
    {
        Logger2.debug(mTag, "onCancel " + request.getRequestID());
        mCallback.onCancel(request);
    }
    
    @Override
    public boolean onResponseHeader(IHttpRequest request, IResponse response)
    {
        // Header events are passed on without logging; the delegate's return value decides whether
        // the response is still read.
        return mCallback.onResponseHeader(request, response);
    }
}

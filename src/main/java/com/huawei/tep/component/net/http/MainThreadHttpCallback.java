/*
 * Moves callback events onto the Handler's thread by posting each one as a Runnable, so they
 * arrive in the order they were posted. onResponseCode is the exception: it runs on the calling
 * thread so its UnsupportedHttpCodeException reaches the caller, and onResponseHeader answers true
 * without consulting the wrapped callback.
 */
package com.huawei.tep.component.net.http;

import android.os.Handler;

class MainThreadHttpCallback implements IHttpCallback
{
    private Handler mHandler;
    
    IHttpCallback mCallback;
    
    public MainThreadHttpCallback(Handler handler, IHttpCallback callback)
    {
        mHandler = handler;
        mCallback = callback;
    }
    
    /**
     * Arguments are captured as finals because the posted Runnable runs later on the Handler's
     * thread.
     */
    @Override
    public void onStart(final IHttpRequest request)
    {
        mHandler.post(new Runnable(){
            
            @Override
            public void run()
            {
                mCallback.onStart(request);
            }
        });
    }
    
    @Override
    public void onProcess(final IHttpRequest request, final long totalLen,
        final long currentlyReadLen)
    {
        mHandler.post(new Runnable(){
            
            @Override
            public void run()
            {
                mCallback.onProcess(request, totalLen, currentlyReadLen);
            }
        });
    }
    
    /**
     * Not posted, because an exception thrown on the Handler's thread could not reach the request
     * code.
     */
    @Override
    public void onResponseCode(IHttpRequest request, IResponse response)
        throws UnsupportedHttpCodeException
    {
        mCallback.onResponseCode(request, response);
    }
    
    @Override
    public void onResult(final IHttpRequest request, final IResponse response)
    {
        mHandler.post(new Runnable(){
            
            @Override
            public void run()
            {
                mCallback.onResult(request, response);
            }
        });
    }
    
    @Override
    public void onError(final IHttpRequest request, final Throwable e)
    {
        mHandler.post(new Runnable(){
            
            @Override
            public void run()
            {
                mCallback.onError(request, e);
            }
        });
    }
    
    @Override
    public void onFinish(final IHttpRequest request)
    {
        mHandler.post(new Runnable(){
            
            @Override
            public void run()
            {
                mCallback.onFinish(request);
            }
        });
    }
    
    @Override
    public void onPause(final IHttpRequest request)
    {
        mHandler.post(new Runnable(){
            
            @Override
            public void run()
            {
                mCallback.onPause(request);
            }
        });
    }
    
    @Override
    public void onCancel(final IHttpRequest request)
    {
        mHandler.post(new Runnable(){
            
            @Override
            public void run()
            {
                mCallback.onCancel(request);
            }
        });
    }
    
    @Override
    public boolean onResponseHeader(IHttpRequest request, IResponse ret)
    {
        return true;
    }
}

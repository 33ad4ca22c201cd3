/*
 * Gives IHttpCallback empty default hooks so subclasses override only the ones they need.
 * onResponseCode rejects any status outside 200–299 by throwing UnsupportedHttpCodeException,
 * onError logs the throwable when HttpConfig.needWriteLog(6) allows it, and onResponseHeader
 * returns true.
 */
package com.huawei.tep.component.net.http;

import com.huawei.ambp.ability.logging.Logger2;

import java.net.HttpURLConnection;

/**
 * 
 * 带默认处理的CallBack
 */
public class SimpleHttpCallback implements IHttpCallback
{
    private static final String TAG = "SimpleHttpCallback";

    /**
     * 默认实现
     */
    public void onStart(IHttpRequest request)
    {
    }

    /**
     * 默认实现
     */
    public void onProcess(IHttpRequest request,
            long progressLength,
            long countLength)
    {
    }

    /**
     * 只接受2开头的返回码
     */
    public void onResponseCode(IHttpRequest request, IResponse response)
            throws UnsupportedHttpCodeException
    {
        // The range is half-open: 200 and 299 pass, while 199, 301 and 404 throw.
        if (response.getResponseCode() < HttpURLConnection.HTTP_OK
                || response.getResponseCode() >= HttpURLConnection.HTTP_MULT_CHOICE)
        {
            throw new UnsupportedHttpCodeException(response.getResponseCode());
        }
    }

    /**
     * 默认实现
     */
    public void onResult(IHttpRequest request, IResponse response)
    {
    }

    /**
     * 默认实现
     */
    public void onError(IHttpRequest request, Throwable e)
    {
        if (HttpConfig.needWriteLog(6))
        {
            Logger2.error(TAG, e);
        }
    }

    /**
     * 默认实现
     */
    public void onFinish(IHttpRequest request)
    {
    }

    /**
     * 默认实现
     */
    public void onPause(IHttpRequest request)
    {
    }

    /**
     * 默认实现
     */
    public void onCancel(IHttpRequest request)
    {
    }

    /**
     * 默认返回
     */
    public boolean onResponseHeader(IHttpRequest request, IResponse response)
    {
        // Returns true for every response.
        return true;
    }
}

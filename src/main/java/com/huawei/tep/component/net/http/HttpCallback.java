/*
 * Turns each callback into a Handler message, so the handling runs later on the Handler's thread,
 * not the caller's. Only results and errors carry the request ID. Start, finish, pause and cancel
 * are sent as empty messages.
 */
package com.huawei.tep.component.net.http;

import android.os.Handler;
import android.util.Pair;

/**
 * 
 * 把回调转成消息发给Handler，消息码见HttpConstant。只接受2开头的响应码，其他的以ON_ERROR结束
 */
public class HttpCallback extends SimpleHttpCallback implements HttpConstant
{
    private Handler mHandler;
    
    public HttpCallback(Handler handler)
    {
        mHandler = handler;
    }
    
    @Override
    public void onStart(IHttpRequest request)
    {
        // No request ID is sent with this message, so a Handler shared by several requests cannot
        // tell which one started.
        mHandler.sendEmptyMessage(ON_START);
    }
    
    @Override
    public void onProcess(IHttpRequest request, long totalLen, long currentlyReadLen)
    {
        // The pair is (total length, bytes read so far).
        mHandler.sendMessage(mHandler.obtainMessage(ON_PROCESS,
            new Pair<Long, Long>(totalLen, currentlyReadLen)));
    }
    
    @Override
    public void onResult(IHttpRequest request, IResponse response)
    {
        // The request ID travels with the response so the Handler can match results to requests.
        mHandler.sendMessage(mHandler.obtainMessage(ON_RESULT,
            new Pair<Integer, IResponse>(request.getRequestID(), response)));
    }
    
    @Override
    public void onError(IHttpRequest request, Throwable e)
    {
        // The base class handles the error before the message is posted.
        super.onError(request, e);
        mHandler.sendMessage(mHandler.obtainMessage(ON_ERROR,
            new Pair<Integer, Throwable>(request.getRequestID(), e)));
    }
    
    @Override
    public void onFinish(IHttpRequest request)
    {
        mHandler.sendEmptyMessage(ON_FINISH);
    }
    
    @Override
    public void onPause(IHttpRequest request)
    {
        mHandler.sendEmptyMessage(ON_PAUSE);
    }
    
    @Override
    public void onCancel(IHttpRequest request)
    {
        mHandler.sendEmptyMessage(ON_CANCEL);
    }
}

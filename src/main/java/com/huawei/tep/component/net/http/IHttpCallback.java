package com.huawei.tep.component.net.http;

/**
 * 
 * http请求的回调。HttpRequestTask按顺序调用：onStart，onResponseHeader，onResponseCode，
 * onProcess（传输中），onResult或onError/onCancel/onPause，最后onFinish
 */
public interface IHttpCallback
{
    /**
     * 请求开始
     */
    void onStart(IHttpRequest request);
    
    /**
     * 传输进度
     */
    void onProcess(IHttpRequest request, long totalLen, long currentlyReadLen);
    
    /**
     * 收到响应码；抛出异常时请求以onError结束
     */
    void onResponseCode(IHttpRequest request, IResponse response)
        throws UnsupportedHttpCodeException;
    
    /**
     * 收到完整响应
     */
    void onResult(IHttpRequest request, IResponse response);
    
    /**
     * 请求出错
     */
    void onError(IHttpRequest request, Throwable e);
    
    /**
     * 请求结束，总在最后调用
     */
    void onFinish(IHttpRequest request);
    
    /**
     * 请求被暂停
     */
    void onPause(IHttpRequest request);
    
    /**
     * 请求被取消
     */
    void onCancel(IHttpRequest request);
    
    /**
     * 收到响应头
     * 
     * @return false时不再读取响应
     */
    boolean onResponseHeader(IHttpRequest request, IResponse response);
}

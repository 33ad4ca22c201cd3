package com.huawei.tep.component.net.http;

/**
 * 
 * http客户端：在工作线程中运行请求，回调在主线程
 */
public interface IHttpClient
{
    /**
     * 请求类型，每种类型有自己的线程池
     */
    enum RequestType
    {
        COMMON, UPLOAD, DOWNLOAD
    }
    
    /**
     * 
     * 运行请求
     * 
     * @param request 请求
     * @param callback 回调，在主线程调用（onResponseCode除外）
     * @return 请求id
     */
    int runRequest(Request request, IHttpCallback callback);
}

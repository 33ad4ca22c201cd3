/*
 * Exposes everything needed to send one request: urls, method, headers, body, timeouts, buffer
 * size, and the redirect, gzip, URI and connection-type flags.
 */
package com.huawei.tep.component.net.http;

import java.util.List;

/**
 * 
 * http request，由Request实现
 */
public interface IHttpRequest
{
    /**
     * Set by HttpClient.runRequest before the task is queued.
     */
    int getRequestID();
    
    String getRequestUrl();
    
    /**
     * 
     * 连接的最终url（GET时带参数）
     */
    String getFullRequestUrl();
    
    /**
     * 
     * 参数串，不做urlencode
     */
    String getParamStringNotEncoding();
    
    String getRequestMethod();
    
    List<NameValuePair> getRequestProperties();
    
    byte[] getBody();
    
    boolean isFollowRedirects();
    
    int getConnectTimeout();
    
    int getReadTimeout();
    
    int getSocketBufferSize();
    
    /**
     * 
     * 0: HttpURLConnection；其他: HttpClient
     */
    byte getHttpConnectType();
    
    boolean isWriteWithGzip();
    
    boolean isUseURI();
    
    boolean ismIsHttpsTrustAll();
}

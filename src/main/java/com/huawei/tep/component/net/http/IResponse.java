/*
 * Result of one request: status code, body bytes and header map, each with a setter, so one object
 * can be filled in step by step.
 */
package com.huawei.tep.component.net.http;

import java.util.Map;

/**
 * 
 * http response
 */
public interface IResponse
{
    int getResponseCode();
    
    void setResponseCode(int code);
    
    byte[] getBytes();
    
    void setBytes(byte[] bytes);
    
    /**
     * 
     * 响应头的值，名称不区分大小写；没有时返回null
     */
    String getHeaderField(String name);
    
    /**
     * 
     * 响应头，键为小写的名称
     */
    void setHeaderFields(Map<String, String> headerFields);
}

/*
 * Checked exception whose message records the rejected code: 418 gives "Unsupported http code:
 * 418". The code is not kept in a field.
 */
package com.huawei.tep.component.net.http;

/**
 * 
 * 回调不接受的http响应码
 */
public class UnsupportedHttpCodeException extends Exception
{
    private static final long serialVersionUID = 1L;
    
    public UnsupportedHttpCodeException(int responseCode)
    {
        super("Unsupported http code: " + responseCode);
    }
}

/*
 * Stores code, body and header map exactly as given. Header lookup lower-cases the requested name,
 * so it matches only maps whose keys are lower case.
 */
package com.huawei.tep.component.net.http;

import java.util.Locale;
import java.util.Map;

/**
 * 
 * http response
 */
public class Response implements IResponse
{
    private int mResponseCode;
    
    /**
     * Null until setBytes is called.
     */
    private byte[] mBytes;
    
    private Map<String, String> mHeaderFields;
    
    @Override
    public int getResponseCode()
    {
        return mResponseCode;
    }
    
    @Override
    public void setResponseCode(int code)
    {
        mResponseCode = code;
    }
    
    @Override
    public byte[] getBytes()
    {
        return mBytes;
    }
    
    @Override
    public void setBytes(byte[] bytes)
    {
        mBytes = bytes;
    }
    
    @Override
    public String getHeaderField(String name)
    {
        // The tasks store the header names in lower case
        if (mHeaderFields == null || name == null)
        {
            return null;
        }
        // Locale.US keeps lower-casing independent of the device locale, so "Content-Type" becomes
        // "content-type".
        return mHeaderFields.get(name.toLowerCase(Locale.US));
    }
    
    @Override
    public void setHeaderFields(Map<String, String> headerFields)
    {
        // The map is stored by reference, so later changes by the caller show through.
        mHeaderFields = headerFields;
    }
}

/*
 * Name and value are set only in the constructor and only read afterwards; HttpClient keeps its
 * default headers as these pairs.
 */
package com.huawei.tep.component.net.http;

/**
 * 
 * 名称和值，用于http头
 */
public class NameValuePair
{
    private String mName;
    
    private String mValue;
    
    public NameValuePair(String name, String value)
    {
        mName = name;
        mValue = value;
    }
    
    public String getName()
    {
        return mName;
    }
    
    public String getValue()
    {
        return mValue;
    }
}

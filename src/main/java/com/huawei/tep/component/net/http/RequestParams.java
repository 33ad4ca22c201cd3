package com.huawei.tep.component.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * request params
 * the params will be put into the request.
 * <pre>
 *  if encoding is enabled, each value of entry will be encoded with UTF-8
 *  such as {@link java.net.URLEncoder}
 * </pre>
 */
public class RequestParams extends HashMap<String, Object>
{
    
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 5016290261668283950L;
    
    private static final String EQUAL = "=";
    
    private static final String ADD = "&";
    
    /**
     * 参数是否需要url编码
     */
    private boolean mNeedEncode;
    
    /**
     * 构造器
     */
    public RequestParams()
    {
        
    }
    
    /**
     * 构造器
     *
     * @param params 参数
     */
    public RequestParams(Map<String, Object> params)
    {
        // Copies the entries only; mNeedEncode stays false.
        putAll(params);
    }
    
    /**
     * 生成参数拼接url的字符
     * @return String
     */
    public String generateParamURLSegment()
    {
        return generateParamURLSegment(mNeedEncode);
    }
    
    /**
     * 生产参数拼接ulr的字符串
     *
     * @param needEncode 是否需要encode,其中中文会被encode，空格会被encode("."除外)
     * @return string value
     */
    public String generateParamURLSegment(boolean needEncode)
    {
        // Keys are never encoded, only values. An empty map yields "".
        StringBuffer sbSegment = new StringBuffer();
        Set<Entry<String, Object>> set = entrySet();
        try
        {
            boolean isFirst = true;
            for (Entry<String, Object> param : set)
            {
                Object value = param.getValue();
                // An entry with a null value is dropped entirely, key included. Because isFirst is
                // only cleared for written entries, no stray "&" is left behind.
                if (value == null)
                {
                    continue;
                }
                
                if (!isFirst)
                {
                    sbSegment.append(ADD);
                }
                else
                {
                    isFirst = false;
                }
                sbSegment.append(param.getKey());
                sbSegment.append(EQUAL);
                // For example, {a=1, b=null, c="x y"} encoded gives "a=1&c=x+y", in some order;
                // URLEncoder turns a space into "+".
                sbSegment.append(needEncode ? URLEncoder.encode(value.toString(),
                    "utf-8")
                    : value);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is always supported by the Java platform, so this rethrow is not expected to
            // run.
            throw new IllegalArgumentException(e);
        }
        return sbSegment.toString();
    }
    
    /**
     * 设置参数是否需要url编码
     *
     * @param needEncode 是否需要encode,其中中文会被encode，空格会被encode
     */
    public void setNeedEncode(boolean needEncode)
    {
        mNeedEncode = needEncode;
    }
    
    @Override
    public String toString()
    {
        // Printing the map shows the query string, using the current mNeedEncode setting.
        return generateParamURLSegment();
    }
    
    /**
     * 添加请求的param
     * @param key 参数键
     * @param value 参数值
     *
     * @return 参数列表
     */
    public RequestParams addRequestParam(String key, Object value)
    {
        put(key, value);
        return this;
    }
    
    /**
     * 删除请求的所有param
     */
    public void clearAllRequestParam()
    {
        clear();
    }
    
    /**
     * 删除指定的请求param
     * 
     * @param key 删除指定的键值对
     * @return 参数列表
     */
    public RequestParams clearRequestParam(String key)
    {
        remove(key);
        return this;
    }
    
    /**
     * 创建单个的参数
     * @param key 参数键
     * @param value 参数值
     * @return 参数片段
     * @throws UnsupportedEncodingException 编码异常
     */
    public String createOneParamSegment(String key, Object value)
        throws UnsupportedEncodingException
    {
        StringBuffer sbSegment = new StringBuffer();
        // A null value yields "" rather than "key=".
        if (value != null)
        {
            sbSegment.append(key);
            sbSegment.append(EQUAL);
            sbSegment.append(mNeedEncode ? URLEncoder.encode(value.toString(),
                "utf-8")
                : value);
        }
        return sbSegment.toString();
    }
}

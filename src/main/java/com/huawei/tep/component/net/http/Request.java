/*
 * Holds the settings of one HTTP request (method, URL, header pairs, params, raw body, timeouts,
 * socket buffer size, cancel flag and several transport flags) as mutable fields that the sending
 * code reads. A static table maps each method name to whether it may carry a body: canOutput looks
 * names up in it and registerHttpMethod adds to it. getFullRequestUrl builds the final URL, adding
 * the params string as a query for GET or when urlAppendParam is set. Timeouts take the HttpConfig
 * defaults current when the object is created.
 */
package com.huawei.tep.component.net.http;

import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * http request
 */
public class Request implements HttpConstant, IHttpRequest
{
    /**
     * Shared by every request; a true value means the method may carry a body.
     */
    private static Map<String, Boolean> sMethodMap = new HashMap<String, Boolean>();
    
    private String mRequestMethod = "GET";
    
    private List<NameValuePair> mRequestProperties;
    
    private String mRequestUrl;
    
    public RequestParams mRequestParams;
    
    private boolean followRedirects = true;
    
    /**
     * Read once per instance, so later changes to HttpConfig.sConnectTimeout do not affect
     * requests already created.
     */
    private int mConnectTimeout = HttpConfig.sConnectTimeout;
    
    private int mReadTimeout = HttpConfig.sReadTimeout;
    
    private int mRequestID;
    
    private Object mTag;
    
    private byte[] mBody;
    
    private boolean mIsCanceled;
    
    //socket缓存大小
    private static int sDefaultSocketBufferSize = 10 * 1024 * 1024;
    
    /**
     * Each request starts with the static default of 10 * 1024 * 1024 = 10485760 bytes.
     */
    private int mSocketBufferSize = sDefaultSocketBufferSize;
    
    /**
     * http or socket connect type. 
     */
    private byte mHttpConnectType = 1;
    
    private boolean mWriteWithGzip;
    
    private boolean mIsUseURI = true;
    
    /**
     * connection get or appendParam to request url
     */
    private boolean urlAppendParam;
    
    /**
     * https,if trust all the certificate
     */
    private boolean mIsHttpsTrustAll = false;
    
    /**
     * If add default headers. 
     */
    private boolean mAddDefaultHeads;
    
    static
    {
        sMethodMap.put("OPTIONS", true);
        sMethodMap.put("GET", false);
        sMethodMap.put("HEAD", false);
        sMethodMap.put("POST", true);
        sMethodMap.put("PUT", true);
        sMethodMap.put("DELETE", false);
    }
    
    /**
     * Adds or overrides an entry for all requests. Keys are matched exactly, so a lowercase name
     * never matches a method set through setRequestMethod, which uppercases.
     */
    static void registerHttpMethod(String method, boolean appendContent)
    {
        sMethodMap.put(method, appendContent);
    }
    
    /**
     * 如果是http,是否能添加body
     *
     */
    static boolean canOutput(String method)
    {
        Boolean canOutput = sMethodMap.get(method);
        // Unregistered methods count as unable to carry a body; for example "PATCH" yields false
        // unless registered.
        return canOutput == null ? false : canOutput;
    }
    
    /**
     * request seq id
     *
     */
    public int getRequestID()
    {
        return mRequestID;
    }
    
    /**
     * set request seq id
     *
     */
    public void setRequestID(int requestID)
    {
        mRequestID = requestID;
    }
    
    /**
     * 
     *             request url
     */
    public String getRequestUrl()
    {
        return mRequestUrl;
    }
    
    /**
     * 
     *             mRequestUrl to set
     */
    public void setRequestUrl(String mRequestUrl)
    {
        this.mRequestUrl = mRequestUrl;
    }
    
    /**
     * 
     *            request method
     */
    public void setRequestMethod(String methodType)
    {
        // Uppercasing with Locale.US keeps the sMethodMap lookup and the "GET" check independent
        // of the device locale; a null method throws NullPointerException.
        mRequestMethod = methodType.toUpperCase(Locale.US);
    }
    
    public String getRequestMethod()
    {
        return mRequestMethod;
    }
    
    /**
     * 
     * request property list
     */
    public List<NameValuePair> getRequestProperties()
    {
        return mRequestProperties;
    }
    
    /**
     * 
     *            mRequestProperty to set
     */
    public void setRequestProperties(List<NameValuePair> property)
    {
        mRequestProperties = property;
    }
    
    /**
     * 
     * add request property
     */
    public void addRequestProperty(String name, String value)
    {
        // The list is created even when the pair is then dropped because name or value is null.
        if (mRequestProperties == null)
        {
            mRequestProperties = new ArrayList<NameValuePair>();
        }
        if (name != null && value != null)
        {
            mRequestProperties.add(new NameValuePair(name, value));
        }
    }
    
    /**
     * 
     *             request params
     */
    public RequestParams getRequestParams()
    {
        return mRequestParams;
    }
    
    /**
     * 
     *            mRequestParams to set
     */
    public void setRequestParams(RequestParams param)
    {
        mRequestParams = param;
    }
    
    /**
     * 
     *             mRequestParams string
     */
    public String getParamsString()
    {
        if (mRequestParams == null)
        {
            return null;
        }
        // Whether values are URL-encoded depends on the RequestParams' own needEncode flag, which
        // defaults to false.
        return mRequestParams.generateParamURLSegment();
    }
    
    /**
     * 参数不做urlencode编码处理
     * 
     *             
     */
    public String getParamStringNotEncoding()
    {
        if (mRequestParams == null)
        {
            return null;
        }
        // Always unencoded, whatever the RequestParams flag is.
        return mRequestParams.generateParamURLSegment(false);
    }
    
    /**
     * 
     *             mBody
     */
    public byte[] getBody()
    {
        return mBody;
    }
    
    /**
     * 
     *            mBody to set
     */
    public void setBody(byte[] body)
    {
        mBody = body;
    }
    
    public boolean isFollowRedirects()
    {
        return followRedirects;
    }
    
    public void setFollowRedirects(boolean followRedirects)
    {
        this.followRedirects = followRedirects;
    }
    
    public int getConnectTimeout()
    {
        return mConnectTimeout;
    }
    
    public void setConnectTimeout(int connectTimeout)
    {
        mConnectTimeout = connectTimeout;
    }
    
    public int getReadTimeout()
    {
        return mReadTimeout;
    }
    
    public void setReadTimeout(int readTimeout)
    {
        mReadTimeout = readTimeout;
    }
    
    /**
     * 
     * get socket buffer size
     */
    public int getSocketBufferSize()
    {
        return mSocketBufferSize;
    }
    
    /**
     * 
     * set socket buffer size
     */
    public void setSocketBufferSize(int socketBufferSize)
    {
        this.mSocketBufferSize = socketBufferSize;
    }
    
    public boolean isCanceled()
    {
        return mIsCanceled;
    }
    
    public void setCanceled(boolean cancelFlag)
    {
        mIsCanceled = cancelFlag;
    }
    
    /**
     * 
     *            tag
     */
    public Object getTag()
    {
        return mTag;
    }
    
    /**
     * 
     *            newTag
     */
    public void setTag(Object newTag)
    {
        mTag = newTag;
    }
    
    public byte getHttpConnectType()
    {
        return mHttpConnectType;
    }
    
    public void setHttpConnectType(byte connectType)
    {
        this.mHttpConnectType = connectType;
    }
    
    public boolean isWriteWithGzip()
    {
        return mWriteWithGzip;
    }
    
    public void setWriteWithGzip(boolean gzip)
    {
        this.mWriteWithGzip = gzip;
    }
    
    public boolean isUseURI()
    {
        return mIsUseURI;
    }
    
    public void setIsUseURI(boolean isUseUri)
    {
        this.mIsUseURI = isUseUri;
    }
    
    boolean isAddDefaultHeads()
    {
        return mAddDefaultHeads;
    }
    
    void setAddDefaultHeads(boolean addDefaultHeads)
    {
        this.mAddDefaultHeads = addDefaultHeads;
    }
    
    /**
     * 
     *             Final connection URL
     */
    public String getFullRequestUrl()
    {
        String requestUrl = getRequestUrl();
        // A null or empty URL is rejected before any parameters are considered.
        if (StringUtils.isEmpty(requestUrl))
        {
            throw new IllegalArgumentException("request url cannot be empty.");
        }
        
        if (getRequestMethod().equalsIgnoreCase("GET") || isUrlAppendParam())
        {
            
            String paramsStr = getParamsString();
            // If every param value is null the segment is empty and no "?" is added.
            if (!TextUtils.isEmpty(paramsStr))
            {
                requestUrl += "?" + paramsStr;
            }
        }
        
        // The logged URL includes the query parameters.
        Logger2.debug(getClass().getName(), "full request url:" + requestUrl);
        return requestUrl;
    }
    
    public boolean isUrlAppendParam()
    {
        return urlAppendParam;
    }
    
    public void setUrlAppendParam(boolean urlAppendParam)
    {
        this.urlAppendParam = urlAppendParam;
    }
    
    /**
     * 
     *             是否https请求，如果是需要做证书信任
     */
    public boolean ismIsHttpsTrustAll()
    {
        return mIsHttpsTrustAll;
    }
    
    /**
     * 
     *            是否https请求，如果是需要做证书信任
     */
    public void setmIsHttpsTrustAll(boolean mIsHttpsTrustAll)
    {
        this.mIsHttpsTrustAll = mIsHttpsTrustAll;
    }
}

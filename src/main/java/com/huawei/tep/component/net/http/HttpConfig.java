/*
 * Process-wide settings for the http component. Timeouts are public static and can be changed at
 * run time. Pool sizes, buffer size and progress interval are returned as constants. The proxy is
 * fetched from ProxyManager on every call.
 */
package com.huawei.tep.component.net.http;

import android.util.Log;

import org.apache.http.HttpHost;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * 
 * http组件的全局配置
 */
public final class HttpConfig
{
    /**
     * 连接超时，单位ms；Request创建时读取
     */
    public static int sConnectTimeout = 30 * 1000;
    
    /**
     * 读超时，单位ms；Request创建时读取
     */
    public static int sReadTimeout = 30 * 1000;
    
    /**
     * 下载、上传无进度的最长时间，单位ms；超过后WatchDog取消该任务。HttpService创建时读取
     */
    public static int sProcessReportTimeout = 60 * 1000;
    
    /**
     * 写日志的最低级别（android.util.Log的级别）
     */
    private static int sLogLevel = Log.INFO;
    
    /**
     * 下载的临时目录
     */
    private static String sTempDir = System.getProperty("java.io.tmpdir") + "/tep";
    
    private HttpConfig()
    {
    }
    
    public static int getCommonHttpThreadNum()
    {
        // Fixed at 5; unlike the public timeouts, pool sizes cannot be changed at run time.
        return 5;
    }
    
    public static int getDownloadThreadNum()
    {
        return 2;
    }
    
    public static int getUploadThreadNum()
    {
        return 2;
    }
    
    /**
     * 
     * 传输时使用的缓冲区大小
     */
    public static int getBufferSize()
    {
        // 8 * 1024 = 8192 bytes.
        return 8 * 1024;
    }
    
    /**
     * 
     * 两次进度报告的最小间隔，单位ms
     */
    public static int getStateUpdateInterval()
    {
        return 500;
    }
    
    public static String getTempDir()
    {
        return sTempDir;
    }
    
    /**
     * 
     * 该级别的日志是否需要写
     */
    public static boolean needWriteLog(int level)
    {
        // The comparison is inclusive: with the default Log.INFO, INFO, WARN and ERROR pass, while
        // DEBUG and VERBOSE do not.
        return level >= sLogLevel;
    }
    
    /**
     * 
     * HttpURLConnection使用的代理，不需要时为null
     */
    public static Proxy getProxy()
    {
        // Nothing is cached here; ProxyManager is consulted on each call.
        return ProxyManager.getHttpProxy();
    }
    
    /**
     * 
     * HttpClient使用的代理，不需要时为null
     */
    public static HttpHost getHttpHost()
    {
        Proxy proxy = getProxy();
        if (proxy == null)
        {
            return null;
        }
        // The cast requires an InetSocketAddress; any other SocketAddress type throws
        // ClassCastException. getHostName may do a reverse lookup when the address was built from
        // an IP.
        InetSocketAddress address = (InetSocketAddress)proxy.address();
        return new HttpHost(address.getHostName(), address.getPort());
    }
}

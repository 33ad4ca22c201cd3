/*
 * Decides whether HTTP traffic should go through a proxy and builds a java.net.Proxy when it
 * should. getHttpProxy asks isNeedProxy, which reuses its last answer for up to one second and
 * otherwise calls innerIsNeedProxy. That method checks the active network through the context
 * given to setContext and, on a mobile network, reads the preferred APN's proxy host and port into
 * the static fields getHttpProxy then uses. All state is static and shared, and until setContext
 * is called no proxy is ever chosen.
 */
package com.huawei.tep.component.net.http;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * proxy setting util
 *
 */
public class ProxyManager
{
    private static final String TAG = "ProxyManager";
    
    // 记录上次获取活动网络的时间
    private static long lastTime = -1;
    
    // 获取活动网络的时间间隔,单位为毫秒
    private static final long INTERVAL = 1000L;
    
    // 保存上次获取活动网络的状态
    private static boolean needProxy;
    
    // 代理服务器地址
    private static String hostUrl = "10.0.0.172";
    
    // 代理服务器端口
    private static int hostPort = 80;
    
    // 上下文实例
    private static Context context;
    
    /**
     * 设置ProxyManager的Context
     *
     */
    public static void setContext(Context ctx)
    {
        context = ctx;
    }
    
    /**
     * 提供http请求时所需要的代理设置
     *
     */
    public synchronized static Proxy getHttpProxy()
    {
        // http代理设置
        Proxy proxy = null;
        
        try
        {
            // 依据不同的情况设置不同的代理
            if (isNeedProxy())
            {
                // Uses the host and port last recorded by innerIsNeedProxy, or the field defaults
                // if no APN proxy has been read yet.
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                    hostUrl, hostPort));
            }
            
        }
        catch (Exception e)
        {
            Logger2.error(TAG, "getHttpProxy", e);
        }
        
        // Null means connect directly: either no proxy is needed or building it threw.
        return proxy;
    }
    
    /**
     * 判断当前情况下是否需要设置代理
     *
     */
    public static boolean isNeedProxy()
    {
        // lastTime starts at -1, so the first call always evaluates; after that, a call within
        // 1000 ms of the last evaluation returns the cached needProxy.
        long current = System.currentTimeMillis();
        
        // 是否超过了间隔
        if (current - lastTime > INTERVAL)
        {
            // The time is stamped before evaluating, so the next second of calls uses this result
            // even if evaluation found nothing.
            lastTime = current;
            
            needProxy = innerIsNeedProxy();
        }
        
        return needProxy;
    }
    
    /**
     * 实际判断情况
     *
     */
    private static boolean innerIsNeedProxy()
    {
        // With no context set, the network cannot be inspected, so no proxy is used.
        if (context == null)
        {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(
            Context.CONNECTIVITY_SERVICE);
        // Null when every network is disconnected.
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        String typeName = "";
        // 获取网络类型
        if (netinfo == null) // 所有网络状态都是断开的
        {
            return false;
        }
        else
        {
            typeName = netinfo.getTypeName();
            // 如果为wifi的话，就不用设置代理
            if (typeName.equalsIgnoreCase("WIFI"))
            {
                return false;
            }
        }
        
        // 如果是移动网络接入方式，那么就判断apn设置,返回是否需要设置代理
        if (typeName.equalsIgnoreCase("MOBILE"))
        {
            Cursor c = null;
            try
            {
                // Queries the preferred APN entry from the telephony carriers provider; only the
                // first row is read.
                c = context.getContentResolver().query(
                    Uri.parse("content://telephony/carriers/preferapn"),
                    null,
                    null,
                    null,
                    null);
                if (c != null)
                {
                    if (c.moveToFirst())
                    {
                        // Columns 9 and 10 are read as host and port, and a proxy is used only
                        // when both are non-empty.
                        String host = c.getString(9);
                        String port = c.getString(10);
                        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port))
                        {
                            // 记录代理服务器
                            hostUrl = host;
                            try
                            {
                                hostPort = Integer.parseInt(port);
                            }
                            catch (Exception e)
                            {
                                // A port that is not an integer disables the proxy for this
                                // evaluation.
                                return false;
                            }
                            return true;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Logger2.error(TAG, "innerIsNeedProxy", e);
            }
            finally
            {
                // The cursor is closed on every path, including the early returns inside the try.
                if (c != null)
                {
                    c.close();
                }
            }
            // 无法读取到apn的代理设置
            return false;
        }
        // 如果是其他类型网络，则不设置代理
        return false;
    }
}

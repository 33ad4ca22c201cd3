/*
 * A service proxy that builds its plugin service lazily from the first intent reaching
 * onStartCommand or onBind. It then forwards those calls, and onDestroy, to it through ProxyBase
 * by method name and parameter types. generateProxyIntent returns null when ProxyManager has no
 * proxy class for the real intent.
 */
package com.elrotec.framework.foundation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.proxy.ProxyManager;

/**
 * The base class of proxy services: the plugin service named by the starting intent is created on
 * the first start or bind, gets the service lifecycle, and the proxy goes back to ProxyManager's
 * pool when destroyed.
 */
public class ProxyServiceBase extends Service {

    private static final String TAG = "ProxyServiceBase";

    private ProxyBase base = new ProxyBase();

    public static Intent generateProxyIntent(Context context, Intent realIntent) {
        Intent result = null;
        Class<?> proxyServiceClass = ProxyManager.getInstance().getProxyClass(realIntent);
        if (proxyServiceClass != null) {
            result = ProxyBase.generateProxyIntent(context, realIntent, proxyServiceClass);
        }
        return result;
    }

    public String getActualServiceClassName() {
        return base.getRemoteClassName();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (prepareRemote(intent)) {
            Object result = base.onLifeCycleMethod("onStartCommand", new Class[]{Intent.class, int.class, int.class},
                    new Object[]{intent, flags, startId});
            // A null result from the plugin, like a missing plugin service, falls back to
            // START_NOT_STICKY.
            if (result != null) {
                return (Integer) result;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (prepareRemote(intent)) {
            // Whatever the plugin's onBind returned is passed on, null included.
            return (IBinder) base.onLifeCycleMethod("onBind", new Class[]{Intent.class}, new Object[]{intent});
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // The plugin's onDestroy runs after the system one, and only if a plugin service was ever
        // created.
        super.onDestroy();
        if (base.remoteComponent != null) {
            base.onLifeCycleMethod("onDestroy", null, null);
        }
        // Runs even when no plugin service was created, so a proxy that failed is still released.
        ProxyManager.getInstance().releaseProxyService(this);
    }

    private boolean prepareRemote(Intent intent) {
        // Creation is retried on each start or bind until it succeeds. Once remoteComponent is
        // set, later intents do not replace it, so the first successful intent decides the plugin
        // service.
        if (base.remoteComponent == null && base.generateRemoteComponent(intent) == null) {
            Logger.w(TAG, "Cannot create service, remote component is null");
        }
        return base.remoteComponent != null;
    }
}

/*
 * Hosts a plugin activity inside a real, registered Android activity. generateProxyIntent rewrites
 * a plugin intent so that it starts a proxy class, and onCreate asks a ProxyBase to instantiate
 * the plugin class named in that intent. Each later lifecycle and UI callback first runs the
 * framework's own handling and is then forwarded by name to the plugin instance through ProxyBase.
 * Resources and assets come from MixedResources whenever it holds a value, and from the host
 * otherwise.
 */
package com.elrotec.framework.foundation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.proxy.ProxyManager;
import com.elrotec.framework.versionsafe.AvailableAfterVersion;

/**
 * The base class of proxy activity, it will solve following issue:
 * <ol>
 * <li> Dispatch lifecycle methods to remote activity, include <i>onCreate</i>, <i>onStart</i>
 * <i>onResume</i>, <i>onPause</i>, <i>onDestroy</i>, <i>onActivityResult</i>, etc.
 * <li> Dispatch UI event to remote activity, include <i>onKeyDown</i>, <i>onConfigurationChanged</i>, etc.
 * <li> Use plugin resources instead of host if mixed resources are available.
 * </ol>
 */
public class ProxyActivityBase extends Activity {

    private static final String TAG = "ProxyActivityBase";

    /**
     * Created per proxy activity instance, so each activity holds its own plugin instance and
     * method cache.
     */
    private ProxyBase base;

    public ProxyActivityBase() {
        base = new ProxyBase();
    }

    public static Intent generateProxyIntent(Context context, Intent realIntent) {
        // Stays null when ProxyManager has no proxy class for the intent, so callers must check
        // the result before starting it.
        Intent result = null;
        Class<?> proxyActivityClass = ProxyManager.getInstance().getProxyClass(realIntent);
        if (proxyActivityClass != null) {
            // generate proxy intent
            result = ProxyBase.generateProxyIntent(context, realIntent, proxyActivityClass);
            // if not started from an activity context, 'FLAG_ACTIVITY_NEW_TASK' flag is required
            if (!(context instanceof Activity)) {
                // setFlags replaces all flags on the new intent rather than adding to them.
                result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        return result;
    }

    @Override
    public Resources getResources() {
        // Checked on every call, so the source can switch between host and mixed resources at
        // runtime.
        return MixedResources.getResource() == null ? super.getResources() : MixedResources.getResource();
    }

    @Override
    public AssetManager getAssets() {
        return MixedResources.getResource() == null ? super.getAssets() : MixedResources.getResource().getAssets();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, as Activity requires, even when no plugin can be created.
        super.onCreate(savedInstanceState);
        Object remote = base.generateRemoteComponent(getIntent());
        // On null the activity stays open but empty, and ProxyBase skips later callbacks because
        // there is no remote component.
        if (remote == null) {
            Logger.w(TAG, "Cannot create activity, remote component is null");
            return;
        }

        Logger.d(TAG, "Proxy activity created, remote component: " +
                base.getRemoteClassName() + ", proxy: " + getClass());
        // A non-null component of another type still receives later callbacks through reflection,
        // though onCreate is not forwarded to it.
        if (!(base.remoteComponent instanceof BasePluginActivity)) {
            Logger.w(TAG, "Cannot create activity, remote component is not kind of BasePluginActivity");
            return;
        }

        ((BasePluginActivity) base.remoteComponent).setProxy(this);
        ((BasePluginActivity) base.remoteComponent).setBaseContext(this);
        ((BasePluginActivity) base.remoteComponent).setExtras(base.extraBundle);

        // The proxy, base context and extras are set before onCreate is forwarded, so the plugin's
        // onCreate can already use them.
        Class[] paramsCls = new Class[]{Bundle.class};
        Object[] paramsValues = new Object[]{savedInstanceState};
        base.onLifeCycleMethod("onCreate", paramsCls, paramsValues);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Class[] paramsCls = new Class[]{int.class, int.class, Intent.class};
        Object[] paramsValues = new Object[]{requestCode, resultCode, data};
        base.onLifeCycleMethod("onActivityResult", paramsCls, paramsValues);
    }

    @AvailableAfterVersion(value = "0.6.7")
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Class[] paramsCls = new Class[]{int.class, String[].class, int[].class};
        Object[] paramsValues = new Object[]{requestCode, permissions, grantResults};
        base.onLifeCycleMethod("onRequestPermissionsResult", paramsCls, paramsValues);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null arrays mean ProxyBase looks up a method with no arguments.
        base.onLifeCycleMethod("onStart", null, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        base.onLifeCycleMethod("onRestart", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        base.onLifeCycleMethod("onResume", null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        base.onLifeCycleMethod("onPause", null, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        base.onLifeCycleMethod("onStop", null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        base.onLifeCycleMethod("onDestroy", null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called; the result is the plugin's Boolean, or false when nothing
        // is returned, for example when the plugin lacks the method.
        Class[] paramsCls = new Class[]{int.class, KeyEvent.class};
        Object[] paramsValues = new Object[]{keyCode, event};
        Object invoke = base.onLifeCycleMethod("onKeyDown", paramsCls, paramsValues);
        return invoke == null ? false : (Boolean) invoke;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Class[] paramsCls = new Class[]{Configuration.class};
        Object[] paramsValues = new Object[]{newConfig};
        base.onLifeCycleMethod("onConfigurationChanged", paramsCls, paramsValues);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Class[] paramsCls = new Class[]{Bundle.class};
        Object[] paramsValues = new Object[]{outState};
        base.onLifeCycleMethod("onSaveInstanceState", paramsCls, paramsValues);
    }
}

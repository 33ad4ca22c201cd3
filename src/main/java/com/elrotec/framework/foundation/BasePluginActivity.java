/*
 * Gives plugin code an Activity-like API while the real work runs on a host proxy activity held in
 * the inherited proxyComponent. The lifecycle callbacks are empty hooks that subclasses override.
 * Window, view, result and permission calls are forwarded straight to the proxy. Start calls first
 * ask the proxy classes to rewrite the intent, and fall back to the caller's intent when that
 * returns null.
 */
package com.elrotec.framework.foundation;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrotec.framework.versionsafe.AvailableAfterVersion;

/**
 * proxyComponent must be set before any forwarding method runs, because each of them dereferences
 * it.
 */
public class BasePluginActivity extends BasePluginComponent<ProxyActivityBase> {

    /**
     * These defaults do nothing, so a subclass overrides only the callbacks it needs.
     */
    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onStart() {
    }

    protected void onRestart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    @AvailableAfterVersion("0.6.7")
    @TargetApi(23)
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Returns false by default, so the key event is reported as not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    @AvailableAfterVersion("0.9.5")
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void startActivity(Intent intent) {
        // generateProxyIntent may return null, in which case the original intent is started
        // through the proxy unchanged. Otherwise the rewritten intent is started instead. Both
        // startActivityForResult overloads repeat this pattern.
        Intent result = ProxyActivityBase.generateProxyIntent(proxyComponent, intent);
        if (result == null) {
            proxyComponent.startActivity(intent);
        } else {
            proxyComponent.startActivity(result);
        }
    }

    @AvailableAfterVersion("0.5.0")
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request is issued by the proxy activity, so the result is delivered back to the
        // proxy.
        Intent result = ProxyActivityBase.generateProxyIntent(proxyComponent, intent);
        if (result == null) {
            proxyComponent.startActivityForResult(intent, requestCode);
        } else {
            proxyComponent.startActivityForResult(result, requestCode);
        }
    }

    @TargetApi(16)
    @AvailableAfterVersion("0.5.0")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The options Bundle is passed through unchanged in both branches.
        Intent result = ProxyActivityBase.generateProxyIntent(proxyComponent, intent);
        if (result == null) {
            proxyComponent.startActivityForResult(intent, requestCode, options);
        } else {
            proxyComponent.startActivityForResult(result, requestCode, options);
        }
    }

    @TargetApi(16)
    @AvailableAfterVersion("0.6.7")
    public void setResult(int resultCode) {
        // The result is recorded on the proxy activity, which is what the calling activity hears
        // back from.
        proxyComponent.setResult(resultCode);
    }

    @TargetApi(16)
    @AvailableAfterVersion("0.6.7")
    public void setResult(int resultCode, Intent data) {
        proxyComponent.setResult(resultCode, data);
    }

    @TargetApi(23)
    @AvailableAfterVersion("0.6.7")
    public void requestPermissions(String[] permissions, int requestCode) {
        proxyComponent.requestPermissions(permissions, requestCode);
    }

    @Override
    public ComponentName startService(Intent intent) {
        // Unlike the activity starts, this rewrites the service intent against getBaseContext()
        // rather than the proxy. A null result again falls back to the original intent.
        Intent result = ProxyServiceBase.generateProxyIntent(getBaseContext(), intent);
        return result == null ? proxyComponent.startService(intent) : proxyComponent.startService(result);
    }

    public void finish() {
        // Finishing closes the proxy activity that hosts this plugin screen.
        proxyComponent.finish();
    }

    public Window getWindow() {
        return proxyComponent.getWindow();
    }

    public View findViewById(int id) {
        // Searches the proxy's view hierarchy, which setContentView below also fills.
        return proxyComponent.findViewById(id);
    }

    public void setContentView(int layoutResID) {
        proxyComponent.setContentView(layoutResID);
    }

    public boolean requestWindowFeature(int featureId) {
        // As on any activity, window features generally have to be requested before
        // setContentView.
        return proxyComponent.requestWindowFeature(featureId);
    }

    public WindowManager getWindowManager() {
        return proxyComponent.getWindowManager();
    }

    public void setRequestedOrientation(int requestedOrientation) {
        proxyComponent.setRequestedOrientation(requestedOrientation);
    }

    public final void runOnUiThread(Runnable action) {
        // The action runs on the proxy activity's UI thread.
        proxyComponent.runOnUiThread(action);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return proxyComponent.dispatchKeyEvent(event);
    }

    @TargetApi(11)
    public FragmentManager getFragmentManager() {
        return proxyComponent.getFragmentManager();
    }

    @AvailableAfterVersion("0.5.0")
    public Intent getIntent() {
        return proxyComponent.getIntent();
    }

    @Override
    @AvailableAfterVersion("0.7.0")
    public void setTheme(int resid) {
        proxyComponent.setTheme(resid);
    }

    @AvailableAfterVersion("0.7.0")
    public boolean isFinishing() {
        return proxyComponent.isFinishing();
    }
}

package com.music.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;

/**
 * webview activity.
 *
 */
public abstract class WebViewBaseActivity extends MusicBaseActivity {
    /**
    * Webview configuration.
    */
    private WebSettings webSettings;

    /**
     * webView.
     */
    private WebView webView;
    /**
     * player service.
     */
    private PlayerControl playerService = (PlayerControl) LogicCenter
            .getInstance().getLogic(LogicModuleType.PlayerLogic);
    /**
     * flag of webView history.
     */
    boolean pageCanGoBack;

    /**
     * Initializes the web view, its clients and its settings.
     *
     */
    protected void initWebView() {
        // Subclasses may return null here; then no clients or settings are set up, and webSettings
        // stays null.
        webView = createWebView();
        if (webView == null) {
            Logger2.warn(getLogTag(), "initWebView, no webview.");
            return;
        }
        // From HONEYCOMB up to but not including JELLY_BEAN_MR1, removes the JavaScript interfaces
        // of these names that those versions may expose.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new WebViewPageClient(this));
        webView.setDownloadListener(new WebViewDownloadListener(this));
        // Kept in a field because configureNetworkCache sets the cache mode on it afterwards.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // The file-URL access setters exist only from API 16, so older versions skip them.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Must run after webSettings is assigned, since it uses both webSettings and webView.
        configureNetworkCache();
    }
    
    /**
     * Sets the cache mode from connectivity at init time; later network changes do not update it.
     * With no active or no available network, cached content is preferred over the network.
     */
    private void configureNetworkCache() {
     // check the network connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setNetworkAvailable(false);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.setNetworkAvailable(true);
        }
    }

    /**
     * Subclass can override it.
     * @return  true if this activity handles loading url or false if the webView should handle.
     * @param view webview
     * @param url resource locator
     */
    protected boolean handleUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Subclass can override it.
     * @param view webview
     * @param url resource locator
     * @param favicon bitmap used to mark the shortcut in the view
     */
    public void onPageLoadStarted(WebView view, String url, Bitmap favicon) {

    }

    /**
     * Handle the key event.
     *
     * @param event KeyEvent.
     * @return boolean
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no webView or no WebView history, every key goes to the default handling.
        if (null == webView || !webView.canGoBack()) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        boolean isKeyDown = (action == KeyEvent.ACTION_DOWN);

        // Only the first down event of a back press is consumed; repeats and the up event go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isKeyDown && event.getRepeatCount() == 0) {
            // pageCanGoBack comes from the last finished page, while canGoBack above is read live.
            if (pageCanGoBack) {
                webView.goBack();
            } else if (isTopLevel()) {
                showSlidingMenu();
            } else {
                goBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * whether need to update title when webview loads.
     *
     * @return  true if the activity update title.
     */
    public boolean shouldUpdateTitle() {
        return true;
    }

    /**
     * create a webview.
     *
     * @return webview instance
     */
    protected abstract WebView createWebView();

    /**
     * handle url that include "noplayer=1".
     *
     * @param url the url load by webview
     */
    protected void handleNoPlayerUrl(String url) {
        // A url must contain both "?" and "noplayer=1" to pause playback and hide the player bar;
        // a null or empty url shows the bar.
        if (!StringUtils.isEmpty(url) && url.contains("?") && url.contains("noplayer=1")) {
            playerService.pause();
            hidePlayerBar();
        } else {
            showPlayerBar();
        }
    }
}

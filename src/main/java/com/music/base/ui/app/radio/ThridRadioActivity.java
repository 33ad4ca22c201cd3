/*
 * Shows a web-hosted radio page in a WebView with scripts and DOM storage on, file access off, and
 * a cache mode that depends on the network. The page address comes from the "3rdradio" config
 * entry, with the user's URL-encoded phone number appended as a sid parameter. Loading starts from
 * initData and is retried on each resume until a load has been issued, which radioUrlLoaded
 * tracks. RadioChromeClient toggles the loading indicator from page progress, and the back key
 * steps through page history before leaving.
 */
package com.music.base.ui.app.radio;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;

public class ThridRadioActivity extends MusicBaseActivity {
    private WebView webView;
    private AccountLogic accountLogic = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);

    private WebSettings webSettings;

    /**
     * Set true only after loadRadioUrl has issued a load. While it is false, onResume tries again,
     * for example after the config entry was empty.
     */
    private boolean radioUrlLoaded;

    @Override
    protected String getPageName() {
        return "ThridRadioActivity";
    }

    @Override
    protected String getLogTag() {
        return "ThridRadioActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.third_radio_activity;
    }

    @Override
    @TargetApi(11)
    protected void initViews(View view) {
        webView = (WebView) view.findViewById(R.id.third_radio_webview);
        // Older WebViews expose these interfaces to page scripts by default
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        this.webSettings = this.webView.getSettings();
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setDomStorageEnabled(true);
        this.webSettings.setAppCacheEnabled(true);
        // 5242880 bytes is 5 × 1024 × 1024, so the application cache is capped at 5 MiB.
        this.webSettings.setAppCacheMaxSize(5242880L);
        this.webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webSettings.setSupportZoom(true);
        this.webSettings.setUseWideViewPort(true);
        // File access is turned off here, and on Jelly Bean and later, where these setters exist,
        // it is also off for scripts running from file URLs.
        this.webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.webSettings.setAllowFileAccessFromFileURLs(false);
            this.webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        this.webSettings.setSavePassword(false);
        // Must run after webView and webSettings are assigned above, because it writes to both.
        setCacheModeByNetwork();
        webView.setWebChromeClient(new RadioChromeClient(this));
        webView.setWebViewClient(new RadioWebViewClient());
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    protected void onAfterInit() {
    }

    /**
     * Picks the cache mode from the active network at setup time only. With no network info or an
     * unavailable network, the WebView serves cached pages first and is told it is offline;
     * otherwise it uses default caching and is told it is online.
     */
    private void setCacheModeByNetwork() {
        NetworkInfo ni = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (ni == null || !ni.isAvailable()) {
            this.webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            this.webView.setNetworkAvailable(false);
            return;
        }
        this.webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.setNetworkAvailable(true);
    }

    /**
     * Builds and loads the radio address. An empty or missing config value shows the empty view
     * and leaves radioUrlLoaded false, so a later resume retries.
     */
    private void loadRadioUrl() {
        String thridRadioUrl = ConfigManager.getInstance().getString("3rdradio");
        if (TextUtils.isEmpty(thridRadioUrl)) {
            Logger2.debug("ThridRadioActivity", "thrid raido url = " + thridRadioUrl);
            showEmptyView();
            return;
        }
        String sid = AppTool.encodeUrl(this.accountLogic.getPhoneNumber());
        String url;
        // Appends sid with the right separator: a base like "radio?x=1" gets "&sid=", while a bare
        // "radio" gets "?sid=".
        if (thridRadioUrl.contains("?")) {
            url = thridRadioUrl + "&sid=" + sid;
        } else {
            url = thridRadioUrl + "?sid=" + sid;
        }
        Logger2.debug("ThridRadioActivity", "load, thrid radio url = " + thridRadioUrl);
        this.radioUrlLoaded = true;
        this.webView.loadUrl(url);
    }

    @Override
    protected void initData() {
        loadRadioUrl();
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.third_radio_title;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.radioUrlLoaded) {
            loadRadioUrl();
        }
    }

    // The back key walks the page history before leaving the screen
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.webView != null && this.webView.canGoBack()) {
            int keyCode = event.getKeyCode();
            // Only the first key-down of a back press is consumed, so repeats and the key-up fall
            // through. Once history is exhausted, super handles back as usual.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                this.webView.stopLoading();
                this.webView.goBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}

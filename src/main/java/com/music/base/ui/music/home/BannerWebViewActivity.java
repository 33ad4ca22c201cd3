/*
 * Shows a banner's web page in a WebView with a title. The page name, URL and a session flag come
 * from the launching intent. createWebView hands the base class the WebView found in initViews.
 * initData reads the extras and loads the URL, or shows the error view when there is no URL, and
 * onRetry repeats that load. Links followed in the page can get the stored session id appended,
 * but only for pages on the same host as the starting URL.
 */
package com.music.base.ui.music.home;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.R;
import com.music.base.ui.WebViewBaseActivity;

public class BannerWebViewActivity extends WebViewBaseActivity {
    private String url;
    private String pageName;
    private boolean needSid;
    private WebView webView;

    @Override
    protected String getLogTag() {
        return "BannerWebViewActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void initViews(View view) {
        view.setBackgroundResource(R.drawable.common_manual_bkground_bottom);

        webView = ((WebView) view.findViewById(R.id.webview));
        initWebView();
    }

    @Override
    protected WebView createWebView() {
        return webView;
    }

    /**
     * Loads the current URL, or shows the error view when it is null or empty, so a retry with no
     * URL just shows the error again.
     */
    private void configureNetworkCache() {
        if (!TextUtils.isEmpty(this.url)) {
            webView.loadUrl(this.url);
        } else {
            Logger2.warn("BannerWebViewActivity", "load web, url is null or empty.");
            showErrorView();
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        configureNetworkCache();
    }

    @Override
    protected void initData() {
        // Name and URL are taken only when both extras exist; otherwise both stay null and the
        // page ends at the error view.
        if ((getIntent() != null) && (getIntent().getStringExtra("key_web_name") != null) && (getIntent().getStringExtra("key_web_url") != null)) {
            this.pageName = getIntent().getStringExtra("key_web_name");
            this.url = getIntent().getStringExtra("key_web_url");
        }

        needSid = this.getIntent().getBooleanExtra("key_need_sid", false);
        if (this.url != null) {
            handleNoPlayerUrl(this.url);
        }
        this.refreshTitle();
        configureNetworkCache();
    }

    @Override
    protected String getTitleText() {
        return this.pageName;
    }

    // Adds the session id as a query parameter when the page asks for it, it is not there yet and the target is on the banner's own host.
    private String appendSid(String path) {
        String sid = AppTool.encodeUrl(SettingsManager.getInstance().getString("key_sid"));
        if ((needSid) && (!TextUtils.isEmpty(sid)) && (!path.contains("?sid=")) && (!path.contains("&sid="))
                && (this.url != null) && TextUtils.equals(Uri.parse(path).getHost(), Uri.parse(this.url).getHost())) {
            if (!path.contains("?"))
                path = path + "?sid=" + sid;
            else {
                path = path + "&sid=" + sid;
            }
        }
        return path;
    }

    @Override
    protected boolean handleUrlLoading(WebView view, String url) {
        String targetUrl = "";
        WebView.HitTestResult result = view.getHitTestResult();
        // With no hit result the URL is loaded with the session id added, and true marks the
        // navigation as handled here.
        if (result == null) {
            Logger2.info("BannerWebViewActivity", "no hit result");
            targetUrl = appendSid(url);
            webView.loadUrl(targetUrl);
            return true;
        }
        switch (result.getType()) {
            // Anchor links load unchanged, with no session id.
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                Logger2.debug("BannerWebViewActivity", "loadUrl, HitTestResult.SRC_ANCHOR_TYPE");
                targetUrl = url;
                view.loadUrl(targetUrl);
                return true;
            case WebView.HitTestResult.UNKNOWN_TYPE:
                Logger2.info("BannerWebViewActivity", "loadUrl, HitTestResult.UNKNOWN_TYPE");
                targetUrl = appendSid(url);
                view.loadUrl(targetUrl);
                return true;
        }

        // Other hit types return false, leaving the navigation to the WebView.
        Logger2.debug("BannerWebViewActivity", "shouldOverrideUrlLoading");
        return false;
    }
}

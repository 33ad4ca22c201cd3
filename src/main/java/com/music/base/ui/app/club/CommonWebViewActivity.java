/*
 * Shows a web page, whose URL comes from the launching intent's "key_web_url" extra, in the
 * layout's WebView. initViews binds that WebView, may override its user agent from config, and
 * then calls initWebView; createWebView returns the same view. initData reads the URL, shows
 * loading and loads it, and onResumeData loads it again. A null or empty URL shows the error view
 * instead. handleUrlLoading keeps link and unknown-target navigations in this view.
 */
package com.music.base.ui.app.club;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.WebViewBaseActivity;
import com.music.base.util.DebugTrace;

/**
 * Common WebView activity.
 */
public class CommonWebViewActivity extends WebViewBaseActivity {

    /**
     * Assigned in initViews, and createWebView returns it, so it is null until initViews has run.
     */
    private WebView webView2;

    private String url;

    @Override
    protected String getLogTag() {
        return "CommonWebViewActivity";
    }

    @Override
    protected int getLayoutId() {
        DebugTrace.traceFirst();
        return R.layout.common_webview_activity;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void initViews(View view) {
        setLeftIcon(R.drawable.theme_back_selector);
        this.webView2 = (WebView) view.findViewById(R.id.webView);
        // The user agent is replaced only when this flag is true, and a missing key counts as
        // false.
        boolean isThirdPayEnabled = ConfigManager.getInstance().getBoolean("is_support_change_user_agent", false);
        Logger2.debug("CommonWebViewActivity", "isSupportThirdPay = " + isThirdPayEnabled);
        if (isThirdPayEnabled) {
            String useragent = ConfigManager.getInstance().getString("third_pay_useragent");
            Logger2.debug("CommonWebViewActivity", "useragent = " + useragent);
            this.webView2.getSettings().setUserAgentString(useragent);
        }
        initWebView();
    }

    @Override
    protected WebView createWebView() {
        return webView2;
    }

    /**
     * Loads the current URL, or shows the error state when there is none.
     */
    private void configureNetworkCache() {
        // Null and empty URLs both take the error branch, for example when the activity is
        // launched without the extra.
        if (!TextUtils.isEmpty(url)) {
            webView2.loadUrl(url);
        } else {
            Logger2.warn("CommonWebViewActivity", "load web, url is null or empty.");
            showErrorView();
        }
    }

    @Override
    protected void onResumeData() {
        super.onResumeData();
        configureNetworkCache();
    }


    @Override
    protected void initData() {
        // The field is only overwritten when the extra exists, so a missing extra leaves url at
        // its previous value, which is null on a fresh activity.
        if (getIntent() != null && getIntent().getStringExtra("key_web_url") != null) {
            url = getIntent().getStringExtra("key_web_url");
        }

        if (url != null) {
            handleNoPlayerUrl(url);
        }

        showLoading();
        configureNetworkCache();
    }

    /**
     * Loads link and unknown targets in this view; other targets are left to the default handling.
     */
    @Override
    protected boolean handleUrlLoading(WebView view, String url) {
        // A null hit result is treated like a link: the URL is loaded in this view and true is
        // returned.
        WebView.HitTestResult result = view.getHitTestResult();
        if (result == null) {
            Logger2.info("CommonWebViewActivity", "no hit result");
            view.loadUrl(url);
            return true;
        }
        int type = result.getType();
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            Logger2.debug("CommonWebViewActivity", "loadUrl, HitTestResult.SRC_ANCHOR_TYPE");
            view.loadUrl(url);
            return true;
        } else if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
            Logger2.info("CommonWebViewActivity", "loadUrl, HitTestResult.UNKNOWN_TYPE");
            view.loadUrl(url);
            return true;
        }
        // Every other hit type returns false and leaves the navigation to the WebView's default
        // handling.
        Logger2.debug("CommonWebViewActivity", "shouldOverrideUrlLoading");
        return false;

    }
}

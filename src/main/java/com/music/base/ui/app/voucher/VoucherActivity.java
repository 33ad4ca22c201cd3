/*
 * Shows the configured voucher page in a WebView and adds the stored session id as a sid query
 * parameter whenever a URL points to the same host as that page. initViews binds the view, reads
 * the page URL and loads it with the sid. initData sets up the bar and loads the page again, or
 * shows an error view when the URL is empty, and onResume reloads it. Link navigation goes through
 * handleUrlLoading, which uses the hit type to decide whether to add the sid.
 */
package com.music.base.ui.app.voucher;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.R;
import com.music.base.ui.WebViewBaseActivity;

public class VoucherActivity extends WebViewBaseActivity {

    /**
     * Holds the page URL with the sid already added once initViews has run. It is read by
     * onResume, the bar setup and configureNetworkCache.
     */
    private String pageUrl;
  //页面内容展示控件
    private WebView webView5;

    @Override
    protected WebView createWebView() {
        return webView5;
    }

    @Override
    protected String getLogTag() {
        return "VoucherActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voucher;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void initViews(View rootView) {
        webView5 = (WebView) rootView.findViewById(R.id.webView5);
        pageUrl = ConfigManager.getInstance().getString("voucherpageurl");
        initWebView();
        // initWebView runs before the first load, and the sid is added to the stored pageUrl so
        // later reloads carry it.
        pageUrl = appendSidToUrl(pageUrl);
        webView5.loadUrl(pageUrl);
    }

    @Override
    protected void initData() {
        onSetupBar();
        configureNetworkCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the reload when the view or URL has not been set up yet.
        if (webView5 == null || pageUrl == null) {
            return;
        }
        webView5.loadUrl(pageUrl);
    }

    private void onSetupBar() {
        handleNoPlayerUrl(pageUrl);
        refreshTitle();
    }

    private void configureNetworkCache() {
        if (!TextUtils.isEmpty(pageUrl)) {
            webView5.loadUrl(pageUrl);
        } else {
            Logger2.warn("VoucherActivity", "load web, url is null or empty.");
            showErrorView();
        }
    }

    @Override
    protected int getRightIconResId() {
        return -1;
    }

    @Override
    public boolean shouldUpdateTitle() {
        return false;
    }

    /**
     * Override url loading.
     */
    @Override
    protected boolean handleUrlLoading(WebView view, String url) {
        boolean isSuccessLoadUrl = true;

        // A null hit result and the unknown type both get the sid added, while anchor links are
        // loaded unchanged. Any other hit type returns false and leaves the URL to the caller.
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        if (hitTestResult == null) {
            Logger2.info("VoucherActivity", "no hit result");
            String needSidUrl = appendSidToUrl(url);
            showLoading();
            webView5.loadUrl(needSidUrl);
        } else {
            int errorType = hitTestResult.getType();
            showLoading();
            if (errorType == HitTestResult.SRC_ANCHOR_TYPE) {
                Logger2.debug("VoucherActivity", "loadUrl, HitTestResult.SRC_ANCHOR_TYPE");
                view.loadUrl(url);
            } else if (errorType == HitTestResult.UNKNOWN_TYPE) {
                Logger2.info("VoucherActivity", "loadUrl, HitTestResult.UNKNOWN_TYPE");
                String needSidUrl = appendSidToUrl(url);
                view.loadUrl(needSidUrl);
            } else {
                Logger2.debug("VoucherActivity", "shouldOverrideUrlLoading");
                isSuccessLoadUrl = false;
            }
        }

        return isSuccessLoadUrl;
    }

    private String appendSidToUrl(String url) {
        String sid = AppTool.encodeUrl(SettingsManager.getInstance().getString("key_sid"));
        // The sid is added only when it is non-empty, the URL's host matches the voucher page, and
        // "?sid=" is not yet present. For example, a matching URL ending "/page" becomes
        // "/page?sid=X", and one ending "/page?a=1" becomes "/page?a=1&sid=X". A null url fails
        // the host check first, so contains is never called on it.
        if (!TextUtils.isEmpty(sid) && isVoucherHost(url) && !url.contains("?sid=")) {
            if (!url.contains("?")) {
                url = url + "?sid=" + sid;
            } else {
                url = url + "&sid=" + sid;
            }
        }
        return url;
    }

    private boolean isVoucherHost(String url) {
        String voucherUrl = ConfigManager.getInstance().getString("voucherpageurl");
        if (TextUtils.isEmpty(voucherUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        // Hosts are compared ignoring case, and a URL without a host never matches.
        String voucherHost = Uri.parse(voucherUrl).getHost();
        String host = Uri.parse(url).getHost();
        return voucherHost != null && voucherHost.equalsIgnoreCase(host);
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

}

/*
 * Controls navigation and per-page state for the FAQ WebView. Each page start records its URL in
 * activity.fallbackUrl, which FaqWebChromeClient compares with activity.faqUrl. It also sets
 * isFaqPage and needReload to say whether the start page is showing, then refreshes the left icon.
 * A finished page and a load error both hide the loading indicator.
 */
package com.music.base.ui.app.setting;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * WebViewClient used to load FAQ page.
 */
class FaqWebViewClient extends WebViewClient {

    final FAQActivity activity;

    FaqWebViewClient(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.debug("FAQActivity", "shouldOverrideUrlLoading url:" + url);

        WebView.HitTestResult result = view.getHitTestResult();
        Logger2.debug("FAQActivity", "result:" + result);
        // The URL is loaded into activity.webView only when the hit test result is non-null.
        // Returning true tells the WebView not to load it itself, so with a null result nothing
        // loads.
        if (result != null) {
            activity.webView.loadUrl(url);
        }
        return true;
    }

    @Override
    @TargetApi(11)
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.info("FAQActivity", "onPageStarted = " + url);
        activity.fallbackUrl = url;

        if (activity.faqUrl != null && activity.faqUrl.equals(url)) {
            Logger2.debug("FAQActivity", "onPageStarted cannot go back");
            activity.isFaqPage = true;
            activity.needReload = false;
            activity.refreshLeftIcon();
        } else {
            activity.isFaqPage = false;
            activity.needReload = true;
            activity.refreshLeftIcon();
            Logger2.debug("FAQActivity", "onPageStarted can go back");
        }

        // On API levels 11 to 16, WebView registers these built-in JavaScript interfaces. Removing
        // them at every page start keeps page scripts from calling into them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.removeJavascriptInterface("searchBoxJavaBridge_");
            view.removeJavascriptInterface("accessibility");
            view.removeJavascriptInterface("accessibilityTraversal");
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger2.info("FAQActivity", "onPageFinished = " + url);

        activity.hideLoading();

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger2.info("FAQActivity", "onReceivedError");
        // Hiding the indicator here means a failed load does not leave it showing, since
        // FaqWebChromeClient hides it only once progress reaches 80.
        activity.hideLoading();

        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}

/*
 * Page client for the activity's web view. It lets the activity decide URL overrides, reports page
 * starts, and records whether the web view has history after each page finishes. It also cancels
 * any load that hits an SSL error. The pageCanGoBack value written here is read by the activity's
 * back-key handling.
 */
package com.music.base.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.ambp.ability.logging.Logger2;

class WebViewPageClient extends WebViewClient {
    /**
     * client activity.
     */
    final WebViewBaseActivity activity;

    /**
     * Constructor.
     * @param activity the activity that needs to load content.
     */
    WebViewPageClient(final WebViewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning false lets the web view load the URL itself, which is what
        // WebViewBaseActivity's default handleUrlLoading does.
        return activity.handleUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        Logger2.info(activity.getLogTag(), "onPageStarted, url = " + url);
        activity.onPageLoadStarted(view, url, favicon);
        // Repeats on every page start the interface removal done in initWebView, for the same API
        // range from Honeycomb up to, but excluding, Jelly Bean MR1.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            view.removeJavascriptInterface("searchBoxJavaBridge_");
            view.removeJavascriptInterface("accessibility");
            view.removeJavascriptInterface("accessibilityTraversal");
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        activity.pageCanGoBack = view.canGoBack();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
            final SslError error) {
        super.onReceivedSslError(view, handler, error);
        handler.cancel();
    }
}

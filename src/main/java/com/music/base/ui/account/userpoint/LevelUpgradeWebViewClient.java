/*
 * Drives the loading indicator of LevelUpgradeActivity from page load events: each page start
 * shows it and each page finish hides it. URL handling is left to the default WebViewClient
 * behaviour.
 */
package com.music.base.ui.account.userpoint;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LevelUpgradeWebViewClient extends WebViewClient {
    final LevelUpgradeActivity activity;

    LevelUpgradeWebViewClient(LevelUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(11)
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showLoading();
        // removeJavascriptInterface is only called on SDK 11 through 16. The first name is removed
        // from the activity's webView, and the other two from the view passed in.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            activity.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            view.removeJavascriptInterface("accessibility");
            view.removeJavascriptInterface("accessibilityTraversal");
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
}

/*
 * Shows the feedback page's loading indicator while load progress is below 80 percent and hides it
 * from 80 on. There is no URL check, so this applies to every page loaded. The title callback only
 * delegates to the base class.
 */
package com.music.base.ui.app.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Web client to load feedback web page.
 */
class FeedbackWebChromeClient extends WebChromeClient {

    final FeedbackWebActivity activity;

    FeedbackWebChromeClient(FeedbackWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 80) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}

/*
 * Mirrors page load progress onto the share screen's loading indicator, showing it below 90
 * percent and hiding it from 90 on.
 */
package com.music.base.ui.app.share;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;

class TwitterWebChromeClient extends WebChromeClient {
    /**
     * 微博分享Activity
     */
    final TwitterShareActivity activity;

    TwitterWebChromeClient(TwitterShareActivity twitterShareActivity) {
        activity = twitterShareActivity;
    }

    @Override
    public void onProgressChanged(WebView webview, int newProgress) {
        Logger2.info("TwitterShareActivity", (new StringBuilder("WebViewChromeClient, onProgressChanged: ")).append(newProgress)
                .toString());
        // Example: progress 89 keeps the indicator shown, while 90 or 100 hides it.
        if (newProgress < 90) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }

        super.onProgressChanged(webview, newProgress);
    }
}

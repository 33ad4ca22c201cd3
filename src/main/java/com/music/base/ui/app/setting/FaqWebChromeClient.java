/*
 * Drives the FAQ screen's loading indicator from page load progress. Below 80 percent it shows
 * loading only when activity.faqUrl equals activity.fallbackUrl, which FaqWebViewClient sets to
 * each page's URL as it starts. At 80 or more it hides the indicator on any page.
 */
package com.music.base.ui.app.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * WebChromeClient used to load FAQ.
 */
class FaqWebChromeClient extends WebChromeClient {

    final FAQActivity activity;

    FaqWebChromeClient(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Logger2.debug("FAQActivity", "onProgressChanged, newProgress = " + newProgress);

        // Example: progress 50 on the FAQ start page shows loading, while 50 on a linked page
        // leaves the indicator unchanged.
        if (newProgress < 80) {
            Logger2.debug("FAQActivity", "erroUrl = " + activity.fallbackUrl);
            if (activity.faqUrl != null && activity.faqUrl.equals(activity.fallbackUrl)) {
                activity.showLoading();
            }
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

/*
 * Mirrors page load progress onto the activity's loading indicator and copies the page title into
 * the activity title when shouldUpdateTitle allows it.
 */
package com.music.base.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    /**
     * client activity.
     */
    final WebViewBaseActivity activity;

    /**
     * Constructor.
     * @param activity the activity that needs to get loading progress and title.
     */
    WebViewChromeClient(final WebViewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {

        // Progress runs from 0 to 100: at 59 showLoading runs, and from 60 on the indicator is
        // hidden before the page finishes.
        if (newProgress < 60) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        super.onReceivedTitle(view, title);
        if (activity.shouldUpdateTitle()) {
            activity.setTitle(title);
        }
    }
}

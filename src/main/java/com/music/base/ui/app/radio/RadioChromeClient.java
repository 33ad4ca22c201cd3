/*
 * Mirrors WebView page-load progress onto the owning ThridRadioActivity: below 90 percent its
 * loading indicator is shown, and from 90 up it is hidden. Titles go to the default handling
 * unchanged.
 */
package com.music.base.ui.app.radio;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RadioChromeClient extends WebChromeClient {
    final ThridRadioActivity activity;

    RadioChromeClient(ThridRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 90) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}

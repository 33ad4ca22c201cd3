package com.music.base.ui.app.radio;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Keeps the links of the radio page inside its WebView, so that the back key walks their history
 * (ThridRadioActivity.dispatchKeyEvent).
 */
class RadioWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.debug("ThridRadioActivity", "shouldOverrideUrlLoading url:" + url);
        view.loadUrl(url);
        return true;
    }
}

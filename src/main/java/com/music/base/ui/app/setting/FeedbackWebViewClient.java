package com.music.base.ui.app.setting;

import android.webkit.WebViewClient;

/**
 * WebViewClient of the feedback page. Having a client set keeps the links of the page inside the
 * web view instead of handing them to a browser.
 */
class FeedbackWebViewClient extends WebViewClient {
}

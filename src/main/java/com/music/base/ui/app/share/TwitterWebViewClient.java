/*
 * Acts as the page client for the Twitter share WebView. It turns navigation to the tweet update
 * address back into the stored intent URL, and strips the listed JavaScript interfaces at each
 * page start on API levels 11 through 16. After the first finished page, it asks the activity to
 * submit the share once, for a logged-in user only.
 */
package com.music.base.ui.app.share;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.ambp.ability.logging.Logger2;

class TwitterWebViewClient extends WebViewClient {

    final TwitterShareActivity activity;

    /**
     * This is the latch for submitShare, and it is never reset for this client instance.
     */
    private boolean shareSubmitted;

    TwitterWebViewClient(TwitterShareActivity twitterShareActivity) {
        activity = twitterShareActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Logger2.debug("TwitterShareActivity", (new StringBuilder("WebViewClient, load url: ")).append(url).toString());
        boolean handled;
        // This is an exact string match, so the update address with any query or trailing slash
        // falls through to default handling.
        if ("https://twitter.com/intent/tweet/update".equals(url)) {
            // The stored intent URL is reloaded and true is returned, so the WebView does not load
            // the update address itself.
            webview.loadUrl(this.activity.tweetUrl);
            handled = true;
        } else {
            handled = super.shouldOverrideUrlLoading(webview, url);
        }
        return handled;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        Logger2.debug("TwitterShareActivity", (new StringBuilder("WebViewClient, onPageFinished, url: ")).append(url)
                .toString());
        super.onPageFinished(webview, url);
        // Submitted once, for the first finished page while the activity is not finishing.
        // Only logged-in users submit.
        if (!shareSubmitted && !this.activity.isFinishing() && this.activity.accountLogic.isLoggedIn()) {
            shareSubmitted = true;
            this.activity.submitShare();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {

        //解决低版本webview.addJavascriptInterface产生的远程调度漏洞
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
        }

        super.onPageStarted(webview, url, bitmap);
    }
}

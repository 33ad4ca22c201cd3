/*
 * Attaches a listener that makes a WebView request focus when pressed or released.
 */
package com.music.base.util;

import android.webkit.WebView;

public abstract class WebViewTouchUtil
{
    /**
     * 触摸WebView时使其获取焦点
     * @param webView
     */
    public static void requestFocusOnTouch(WebView webView)
    {
        webView.setOnTouchListener(new FocusOnTouchListener());
    }
}

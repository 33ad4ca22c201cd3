/*
 * Shows the bundled help.html asset in the WebView from the act_source_soft_ware layout, under the
 * fixed source_software_notice title with a back icon.
 */
package com.music.base.ui.app.setting;

import android.view.View;
import android.webkit.WebView;

import com.music.base.R;
import com.music.base.ui.WebViewBaseActivity;

public class SourceSoftwareNoticeActivity extends WebViewBaseActivity {
    /**
     * Set in initViews; createWebView returns it, so it is null until initViews has run.
     */
    private WebView webView3;

    @Override
    protected java.lang.String getPageName() {
        return "SourceSoftwareNoticeActivity";
    }

    @Override
    protected String getLogTag() {
        return "SourceSoftwareNoticeActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_source_soft_ware;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    protected int getNavIconResId() {
        return R.drawable.btn_back;
    }

    @Override
    protected void initViews(View view) {
        webView3 = (WebView) view.findViewById(R.id.webview3);
        // The field is assigned before initWebView, and initWebView runs before the page is
        // loaded.
        initWebView();

        configureNetworkCache();
    }

    private void configureNetworkCache() {
        // the notice page is bundled with the app
        webView3.loadUrl("file:///android_asset/help.html");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleResId() {
        return R.string.source_software_notice;
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected void goBack() {
        super.goBack();
    }

    @Override
    protected WebView createWebView() {
        return webView3;
    }

    @Override
    public boolean shouldUpdateTitle() {
        return false;
    }
}

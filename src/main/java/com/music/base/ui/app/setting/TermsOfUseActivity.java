/*
 * Shows the terms of use in a WebView, loading the URL stored under the ConfigManager key "term".
 * initViews binds the view, prepares it through the base class and loads the page. onReload
 * repeats the load, and goBack blanks the page before leaving.
 */
package com.music.base.ui.app.setting;

import android.view.View;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.WebViewBaseActivity;

/**
 * Terms of use page.
 *
 */
public class TermsOfUseActivity extends WebViewBaseActivity
{

    private static final String LOGTAG = "TermsOfUseActivity";

    private WebView webView4;

    @Override
    protected String getPageName() {
        return LOGTAG;
    }

    @Override
    protected String getLogTag() {
        return LOGTAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compactterm;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    protected int getNavIconResId() {
        return R.drawable.ab_icon_back;
    }

    @Override
    protected void initViews(View rootView) {
        // Assigned before initWebView, so createWebView returns this view rather than null if the
        // base class asks for it there.
        webView4 = (WebView) rootView.findViewById(R.id.hotel_webview);
        initWebView();
        configureNetworkCache();
    }

    /**
     * Loads the configured terms page, or a blank page when none is configured.
     */
    private void configureNetworkCache() {
        String urlString = ConfigManager.getInstance().getString(
                "term");
        Logger2.debug(LOGTAG, "load, url: " + urlString);

        if (StringUtils.isEmpty(urlString)) {
            // An empty or missing config value falls back to about:blank, so loadUrl always
            // receives a URL.
            urlString = "about:blank";
        }
        // showLoading comes before loadUrl so the loading indicator is up while the page loads.
        showLoading();
        webView4.loadUrl(urlString);

    }

    @Override
    protected void initData() {
        // do nothing
    }

    @Override
    public void onReload() {
        configureNetworkCache();
    }

    @Override
    protected int getTitleResId() {
        return R.string.term_title;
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
        // The null check covers goBack arriving before initViews has assigned the view.
        if (null != webView4) {
            webView4.loadUrl("about:blank");
        }
        super.goBack();
    }
    
    @Override
    protected WebView createWebView() {
        return webView4;
    }

    @Override
    public boolean shouldUpdateTitle() {
        return false;
    }

	
}

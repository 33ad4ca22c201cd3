/*
 * Loads a web page into a WebView, taking its address from the application logic setting
 * "mobileBulletinUrl". The page loads on every resume and on each retry. initViews finds the
 * WebView and sets it up. createWebView hands that same view to the base class. When the address
 * is empty, the empty view is shown and nothing is loaded.
 */
package com.music.base.ui.music.fuse;

import android.view.View;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.music.base.R;
import com.music.base.ui.WebViewBaseActivity;

/**
 * Activity which loads the mobile bulletin page in a web view
 */
public class FuseActivity extends WebViewBaseActivity {
    private WebView fuseWebView;
    /**
     * Fetched from the shared LogicCenter when the activity object is constructed; it supplies the
     * bulletin address on each load.
     */
    ApplicationLogicApi appLogic =
            (ApplicationLogicApi) LogicCenter.getInstance().getLogic(
                    LogicModuleType.ApplicationLogic);

    /**
     * isTopLevel returns this flag, which starts as true.
     */
    private Boolean backEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuse;
    }

    @Override
    protected String getPageName() {
        return getTitleText();
    }

    @Override
    public boolean isTopLevel() {
        return backEnabled;
    }

    /**
     * The address is read again on every call, so a changed setting takes effect on the next
     * resume or retry; the loading view goes up before the load starts.
     */
    private void configureNetworkCache() {
        String url = appLogic.getSetting("mobileBulletinUrl");
        handleNoPlayerUrl(url);
        Logger2.debug("FuseActivity", "load, url: " + url);
        if (StringUtils.isEmpty(url)) {
            showEmptyView();
        } else {
            showLoading();
            fuseWebView.loadUrl(url);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.browse_page_title;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData means every return to this screen reloads the page.
        configureNetworkCache();
    }

    @Override
    public void onRetry() {
        configureNetworkCache();
    }

    @Override
    protected String getLogTag() {
        return "FuseActivity";
    }

    @Override
    protected void initViews(View webView) {
        // createWebView returns this field, so it gives null until this assignment has run.
        fuseWebView = (WebView) findViewById(R.id.fuse_webview);
        initWebView();
    }

    @Override
    protected WebView createWebView() {
        return fuseWebView;
    }

    /**
     * Left empty because onResume and onRetry do the loading.
     */
    @Override
    protected void initData() {
    }

}

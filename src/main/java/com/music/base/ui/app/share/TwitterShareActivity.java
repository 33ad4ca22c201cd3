/*
 * Shares a message and link on Twitter by loading its web intent page in a WebView. initViews
 * configures the WebView with JavaScript on and file access off, and attaches the chrome and page
 * clients. initData then reads the message and URL from the intent and loads the built tweet URL,
 * which is kept in tweetUrl so the page client can reload it. When the page client sees a finished
 * page for a logged-in user, it calls submitShare. submitShare sends a query through the
 * application logic and refreshes the sliding menus on a valid result. onDestroy blanks the
 * WebView before the base teardown.
 */
package com.music.base.ui.app.share;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.codec.UrlEncoder;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.util.WebViewTouchUtil;

/**
 * Twitter分享页面
 *
 */
public class TwitterShareActivity extends MusicBaseActivity {
    /**
     * WebView
     */
    private WebView webView;
    /**
     * This field is package-visible so TwitterWebViewClient can reload the same intent URL; it
     * stays null until initData runs.
     */
    String tweetUrl;

    /**
     * This field is package-visible so the page client can check login before it submits the
     * share.
     */
    AccountLogic accountLogic = (AccountLogic)LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    private ApplicationLogic applicationLogic = (ApplicationLogic) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);

    @Override
    protected String getLogTag() {
        return "TwitterShareActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_twitter_share;
    }

    /**
     * 加载微博分享页面
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void initViews(View savedInstanceState) {
        this.webView = (WebView) findViewById(R.id.google_webview);

        //解决低版本webview.addJavascriptInterface产生的远程调度漏洞
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // Both clients hold this activity, so they can drive the loading indicator, reload
        // tweetUrl and trigger submitShare.
        this.webView.setWebChromeClient(new TwitterWebChromeClient(this));
        this.webView.setWebViewClient(new TwitterWebViewClient(this));
        // JavaScript is enabled for the intent page, while the settings below turn off file access
        // for pages loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false); //设置webview禁止访问文件数据
        // 防止跨域XSS漏洞
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //禁止保存密码
        webSettings.setSavePassword(false);
        WebViewTouchUtil.requestFocusOnTouch(this.webView);
    }

    //显示标题
    @Override
    protected int getTitleResId() {
        return R.string.text_share_twitter;
    }

    @Override
    public boolean isTopLevel() {
        return false;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    /**
     * 开始分享
     */
    @Override
    protected void initData() {
        // Both extras are read as they are; a missing one is null and goes to encodeParam
        // unchanged.
        String shareUrl = getIntent().getStringExtra("param_key_shareurl");
        String shareMsg = getIntent().getStringExtra("param_key_sharemsg");
        shareTweet(shareMsg, shareUrl);
    }

    /**
     * 加载微博分享网页
     *
     * @param shareMsg 分享内容
     * @param shareUrl 分享链接
     */
    private void shareTweet(String shareMsg, String shareUrl) {
        StringBuilder sbr = new StringBuilder();
        sbr.append("https://twitter.com/intent/tweet?&").append("text=").append(encodeParam(shareMsg)).append('&').append("url=")
                .append(encodeParam(shareUrl));
        this.tweetUrl = sbr.toString();
        Logger2.debug("TwitterShareActivity", "doShare, full url: " + tweetUrl);
        // The URL is stored in tweetUrl before loading so the page client can reload it later.
        this.webView.loadUrl(tweetUrl);
    }

    /**
     * 编码URL
     *
     * @param param encode前的url
     * @return urlEncode后的url
     */
    private String encodeParam(String param) {
        // Any encoding failure is logged and yields this empty string, so the share URL is still
        // built with that parameter blank.
        String encodedParam = "";
        try {
            encodedParam = UrlEncoder.encode(param);
        } catch (Exception e) {
            Logger2.error("TwitterShareActivity", e.toString());
        }

        return encodedParam;
    }

    /**
     * TwitterShareActivity分享
     */
    final void submitShare() {
        // The callback checks the result: a valid one refreshes the sliding menus, and any other
        // goes to the inherited handleError.
        DownloadDispatcher downloadDispatcher = new DownloadDispatcher(null, new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(final ScheduleResult resultWork, Object... aobj) {
                boolean isOK = false;
                // The result is cast without a check, so this query must answer with a
                // DownloadRequest2.
                final DownloadRequest2 result = (DownloadRequest2)resultWork;
                if (result.valid) {
                    isOK = true;
                }
                if (isOK) {
                    SlidingMenuManager.getInstance().refreshMenus();
                } else {
                    handleError(result);
                }
            }
        });
        int code = 3;
        applicationLogic.queryWithCode(downloadDispatcher, code);
    }

    @Override
    protected void onDestroy() {

        //释放WebView资源
        if (webView != null) {
            // The share page is replaced with a blank one so it stops running before the base
            // teardown.
            webView.loadUrl("about:blank");
        }

        super.onDestroy();
    }
}

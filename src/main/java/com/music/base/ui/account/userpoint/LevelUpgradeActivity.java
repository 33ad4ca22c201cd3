/*
 * Shows a web page whose address comes from the scoreruleurl config value, with the encoded result
 * of accountLogic.getPhoneNumber() appended as the sid query parameter. initViews configures the
 * WebView and then loads the page. If the config has no URL, nothing is loaded and
 * TipResourceManager is refreshed instead. Back navigation steps through the WebView's own history
 * before leaving the screen.
 */
package com.music.base.ui.account.userpoint;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;

public class LevelUpgradeActivity extends MusicBaseActivity {

    private String url;

    private AccountService accountLogic = (AccountService) LogicCenter
            .getInstance().getLogic(LogicModuleType.AccountLogic);

    @Override
    protected String getLogTag() {
        return "LevelUpgradeActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.music_score;
    }

    @Override
    protected int getTitleResId() {
        return R.string.level_upgrade;
    }

    @Override
    protected int getIconResId() {
        return 0;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    WebView webView;

    @TargetApi(11)
    @Override
    protected void initViews(View root) {
        Logger2.debug(getLogTag(), "initViews");
        webView = (WebView) root.findViewById(R.id.music_score);
        // On API 11 to 16, these three script interfaces that the platform adds to WebView are
        // removed before JavaScript is turned on.
        if ((Build.VERSION.SDK_INT >= 11) && (Build.VERSION.SDK_INT < 17)) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        webView.setWebViewClient(new LevelUpgradeWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // JavaScript and DOM storage are enabled for the page; saved passwords and file access are
        // disabled.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        // The file-URL access settings exist only from API 16, so they are set only on those
        // versions.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // The page loads last, after the client and all settings are in place.
        loadScoreRuleUrl();
    }

    @Override
    protected void initData() {

    }

    /**
     * The sid is the URL-encoded session id (getPhoneNumber reads key_sid). The url field is re-read
     * from config on each call, so the sid is never appended twice.
     */
    private void loadScoreRuleUrl() {
        url = ConfigManager.getInstance().getString("scoreruleurl");
        if (url != null) {
            String sid = AppTool.encodeUrl(accountLogic
                    .getPhoneNumber());
            // logged before the sid is appended so it does not end up in the log
            Logger2.debug(getLogTag(), "load url:" + url);
            // The separator depends on an existing query: with sid X, page?a=1 becomes
            // page?a=1&sid=X, and page becomes page?sid=X.
            if (url.contains("?")) {
                url += "&sid=" + sid;
            } else {
                url += "?sid=" + sid;
            }
            webView.loadUrl(url);
        } else {
            TipResourceManager.getInstance().refresh();
        }
    }

    @Override
    protected void goBack() {
        // super.goBack runs first in every case. Then the WebView goes back a page if its history
        // allows; with no history left, the activity handles the back press itself.
        super.goBack();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

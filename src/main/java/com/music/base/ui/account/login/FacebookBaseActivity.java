/*
 * Shared base for the Facebook login and share pages. onCreate checks for the Facebook app through
 * its content provider authority, initialises the Facebook SDK and creates separate login and
 * share callback managers before the base onCreate runs. onActivityResult asks the subclass,
 * through getFacebookType, whether it handles a login or a share and routes the result to the
 * matching manager. saveFacebookAccount stores the profile id and name in settings and passes the
 * id and the accessToken field to the onFacebookAccountInfo hook. shareByFacebook builds link
 * content only from the share fields that are set.
 */
package com.music.base.ui.account.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.util.ToastUtil;

import java.util.List;

public abstract class FacebookBaseActivity extends MusicBaseActivity {

    /**
     * Static, so the same AccountLogic reference is shared by every instance and subclass.
     */
    static AccountLogic accountLogic = (AccountLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);

    /**
     * Filled in by subclasses before saveFacebookAccount; it is passed as is to
     * onFacebookAccountInfo and may still be null.
     */
    protected String accessToken;

    boolean sharePending; // 分享是否处于pend状态

    protected String shareTitle;

    protected String shareDescription;

    protected String shareImageUrl;

    protected String shareLinkUrl;

    ApplicationLogic applicationLogic = (ApplicationLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.ApplicationLogic);

    // 登录回调的容器
    private CallbackManager loginCallbackManager;

    // 分享回调的容器
    private CallbackManager shareCallbackManager;

    private ProfileTracker profileTracker;

    // 获取Facebook个人信息
    protected void onFacebookAccountInfo(String facebookID, String accessToken) {
    }

    @Override
    protected String getLogTag() {
        return "FacebookBaseActivity";
    }

    /**
     * Set once in onCreate and never updated, so installing the app while the page is open is not
     * noticed.
     */
    private boolean facebookInstalled; // 是否安装facebook

    protected boolean isFacebookInstalled() {
        return facebookInstalled;
    }

    /**
     * 分享facebook链接，用于发现界面详细页的分享
     */
    protected void shareByFacebook(Activity activity) {
        // Any exception while building or showing the dialog is logged and swallowed, so a failed
        // share leaves the page open with no feedback.
        try {
            ShareDialog shareDialog = new ShareDialog(activity);
            ShareLinkContent.Builder content = new ShareLinkContent.Builder();
            // Empty or null fields are skipped, so the builder keeps its defaults for them.
            if (!StringUtils.isEmpty(shareTitle)) {
                content.setContentTitle(shareTitle);
            }
            if (!StringUtils.isEmpty(shareDescription)) {
                content.setContentDescription(shareDescription);
            }
            if (!StringUtils.isEmpty(shareLinkUrl)) {
                content.setContentUrl(Uri.parse(shareLinkUrl));
            }
            if (!StringUtils.isEmpty(shareImageUrl)) {
                content.setImageUrl(Uri.parse(shareImageUrl));
            }
            shareDialog.show(content.build());
        } catch (Exception e) {
            Logger2.error("FacebookBaseActivity", "shareByFacebook,Exception: " + e);
        }
    }

    /**
     * Both managers must exist before onActivityResult runs, since it calls them without a null
     * check.
     */
    private void setupCallbacks(ShareDialog shareDialog) {
        loginCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(loginCallbackManager, new FacebookLoginCallback(this));
        shareCallbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(shareCallbackManager, new ShareCallback(this));
    }

    void initProfileTracker() {
        // Lazy creation keeps at most one tracker per activity, no matter how often this is
        // called.
        if (profileTracker == null) {
            profileTracker = new ProfileChangeTracker(this);
        }
    }

    /**
     * 同步应用信息，成功后刷新侧边菜单
     */
    void syncApplicationData() {
        // On a valid response the side menu is refreshed; otherwise the request goes to
        // handleError.
        applicationLogic.queryWithCode(new DownloadDispatcher(null, new SimpleHostedLogicCallback() {

            @Override
            public void onResult(ScheduleResult result, Object... extras) {
                DownloadRequest2 request = (DownloadRequest2) result;
                if (request.valid) {
                    SlidingMenuManager.getInstance().refreshMenus();
                } else {
                    FacebookBaseActivity.this.handleError(request);
                }
            }
        }), 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag, the SDK and the callback managers are all prepared before super.onCreate runs.
        facebookInstalled = isProviderInstalled("com.facebook.katana.provider.PlatformProvider");
        // 实例化 FacebookSdk
        FacebookSdk.sdkInitialize(getApplicationContext());
        setupCallbacks(new ShareDialog(this));
        super.onCreate(savedInstanceState);
    }

    /**
     * 通过已安装应用的ContentProvider的authority检测对应客户端是否安装
     * 
     * @param uriString ContentProvider的authority
     * @return 是否安装
     */
    public boolean isProviderInstalled(final String uriString) {
        // Scans the provider list of every installed package and returns true on the first
        // matching authority; packages with no providers, or entries with a null authority, are
        // skipped.
        List<PackageInfo> packages = this.getPackageManager().getInstalledPackages(
                PackageManager.GET_PROVIDERS);
        for (PackageInfo pack : packages) {
            ProviderInfo[] providers = pack.providers;
            if (providers != null) {
                for (ProviderInfo info : providers) {
                    if (info != null && null != info.authority && info.authority.equals(uriString)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginOrShare type = getFacebookType();
        Logger2.debug(getLogTag(), "onActivityResult, requestCode:" + requestCode + "resultCode:"
                + resultCode + ", facebookType: " + type);
        // Results for any type other than login or share are ignored.
        if (type == LoginOrShare.login) {
            loginCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (type == LoginOrShare.share) {
            handleShareResult(requestCode, resultCode, data);
        }
    }

    protected void saveFacebookAccount(Profile profile) {
        // profile must be non-null, since its name and id are read directly.
        Logger2.debug(getLogTag(), "facebookAccount=" + profile.getName());
        SettingsManager.getInstance().putString("key_facebook_account", profile.getId());
        SettingsManager.getInstance().putString("key_facebook_name", profile.getName());
        onFacebookAccountInfo(profile.getId(), accessToken);
    }

    protected abstract LoginOrShare getFacebookType();

    /**
     * 分享结果处理
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handleShareResult(int requestCode, int resultCode, Intent data) {
        // The share callback manager sees the result first; the page then finishes whether or not
        // the share succeeded, showing a "share_failed" toast when the result is not RESULT_OK.
        shareCallbackManager.onActivityResult(requestCode, resultCode, data);
        Logger2.info(getLogTag(), "onActivityResult ..resultCode = " + resultCode);
        if (Activity.RESULT_OK == resultCode) {
            Logger2.info(getLogTag(), "onActivityResult doShare()");
            finish();
        } else {
            ToastUtil.showToast(ConfigManager.getInstance().getString("share_failed"));
            finish();
        }
    }
}

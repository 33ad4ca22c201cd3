/*
 * Receives the outcome of a Facebook login for a FacebookBaseActivity. On success it stores the
 * access token in the activity, then either saves the current profile at once or starts a profile
 * tracker to wait for one. A null result, a cancel or a non-null error closes the activity, with a
 * toast for the null result and for the error.
 */
package com.music.base.ui.account.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.util.ToastUtil;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final FacebookBaseActivity activity;

    FacebookLoginCallback(FacebookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Logger2.debug(activity.getLogTag(), "facebook login success");
        // A null result counts as a failed login: it shows a toast, stores nothing and closes the
        // activity.
        if (loginResult == null) {
            Logger2.debug(activity.getLogTag(), "loginResult is null");
            ToastUtil.showToast(ConfigManager.getInstance().getString("login_failed"));
            activity.finish();
            return;
        }
        // The token is stored before the profile check, so it is set on both paths.
        activity.accessToken = loginResult.getAccessToken().getToken();
        Profile profile = Profile.getCurrentProfile();
        // With no current profile yet, initProfileTracker is used instead of handling it here.
        if (profile != null) {
            activity.saveFacebookAccount(profile);
            // sharePending takes the return value of saving "isFromSNSLogin" as false. When that
            // value is true, the stored "key_facebook_account" entry is removed and the flag is
            // cleared again.
            activity.sharePending = activity.applicationLogic.saveSetting(
                    "isFromSNSLogin", false);
            if (activity.sharePending) {
                SettingsManager.getInstance().remove("key_facebook_account");
                activity.sharePending = false;
            }
        } else {
            activity.initProfileTracker();
        }
    }

    @Override
    public void onCancel() {
        Logger2.debug(activity.getLogTag(), "facebook login cancel");
        activity.finish();
    }

    @Override
    public void onError(FacebookException exception) {
        Logger2.info(activity.getLogTag(), "SessionStatusCallback state=" + exception);
        // With a null exception, only the first log line runs and the activity stays open.
        if (exception != null) {
            Logger2.error(activity.getLogTag(), "SessionStatusCallback, exception = " + exception
                    .getMessage());
            String failText = ConfigManager.getInstance().getString("login_failed");
            // The toast text follows the activity's mode: "share_failed" for LoginOrShare.share,
            // otherwise "login_failed".
            if (activity.getFacebookType() == LoginOrShare.share) {
                failText = ConfigManager.getInstance().getString("share_failed");
            }
            ToastUtil.showToast(failText);
            activity.finish();
        }
    }
}

/*
 * Receives the outcome of a Facebook share. An error is logged and shows the configured failure
 * text as a toast. A success logs the post id, refreshes app data when the app account is logged
 * in, and shows the success toast. A cancel does nothing.
 */
package com.music.base.ui.app.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.ToastUtil;

final class FacebookShareCallback implements FacebookCallback<Sharer.Result> {

    @Override
    public void onError(FacebookException error) {
        Logger2.debug("FacebookShare", "FacebookException, onComplete, error: " + error);
        ToastUtil.showToast(ConfigManager.getInstance().getString("share_failed"));
    }

    @Override
    public void onSuccess(Sharer.Result shareResult) {
        Logger2.debug("FacebookShare", "ShareApi, onComplete, ShareApi: " + shareResult.getPostId());

        // The refresh depends on the app's own account login, not on the Facebook token.
        if (FacebookShareHelper.accountLogic.isLoggedIn()) {
            AppActivityUtil.refreshAppData();
        }

        ToastUtil.showToast(ConfigManager.getInstance().getString("share_successed"));
    }

    @Override
    public void onCancel() {

    }
}

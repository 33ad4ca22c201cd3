/*
 * Receives the outcome of a Facebook share for a FacebookBaseActivity. Success logs the post id,
 * syncs application data when the account is logged in, and closes the activity even when the
 * result is null. Cancel and error leave the activity open.
 */
package com.music.base.ui.account.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.huawei.ambp.ability.logging.Logger2;

class ShareCallback implements FacebookCallback<Sharer.Result> {
    final FacebookBaseActivity activity;

    ShareCallback(FacebookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        Logger2.debug(activity.getLogTag(), "shareDialog, onComplete, result:" + result);
        if (result != null) {
            String postId = result.getPostId();
            Logger2.debug(activity.getLogTag(), "shareDialog, onComplete, post_id: "
                    + postId);

            // Read through the static accountLogic field of FacebookBaseActivity, not through the
            // instance.
            final boolean isLoggedIn = FacebookBaseActivity.accountLogic.isLoggedIn();
            // syncApplicationData runs only for a logged-in account, but the activity closes after every
            // successful callback.
            if (isLoggedIn) {
                activity.syncApplicationData();
            }
        }
        activity.finish();
    }

    /**
     * Does nothing, so a cancelled share keeps the activity open.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Only logs: no toast and no finish.
     */
    @Override
    public void onError(FacebookException exception) {
        Logger2.debug(activity.getLogTag(), "shareDialog, FacebookException, result:" + exception);
    }
}

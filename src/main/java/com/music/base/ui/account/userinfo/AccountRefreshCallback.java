/*
 * Handles the reply to a user-profile refresh for MyActivity. A valid result redraws the profile
 * and the sliding menus; any other result goes to the activity's error handling.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.app.main.widget.SlidingMenuManager;

class AccountRefreshCallback extends SimpleHostedLogicCallback {
    final MyActivity activity;

    AccountRefreshCallback(MyActivity activity) {
        // SimpleHostedLogicCallback is an inner class of MusicBaseActivity, so the enclosing
        // activity has to be passed explicitly to its constructor.
        activity.super(activity);
        this.activity = activity;
    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        DownloadRequest2 request = (DownloadRequest2) result;
        if (result.valid) {
            activity.refreshUserProfile();
            SlidingMenuManager.getInstance().refreshMenus();
        } else {
            activity.handleError(request);
        }
    }
}

/*
 * On confirming logout, clears the user cache, dismisses the dialog, opens WelcomeActivity and
 * finishes every activity in ActivityStack. It then sends the logout request with no result
 * callback.
 */
package com.music.base.ui.account.userinfo;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.ui.app.welcome.WelcomeActivity;
import com.music.base.util.ActivityStack;

/**
 * Dialog click listener of MyActivity.
 *
 */
class LogoutDialogListener extends PopMenuClickListener {
    final MyActivity activity;

    LogoutDialogListener(MyActivity activity, String eventId, String label) {
        super(eventId, label);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        activity.clearUserCache();
        dialog.dismiss();
        Intent startMainIntent = new Intent(activity, WelcomeActivity.class);
        activity.startActivity(startMainIntent);
        ActivityStack.finishAll();

        // Sent last, after the screens are torn down; the null callback means the outcome of the
        // logout request is not handled here.
        activity.accountLogic.logout(new DownloadDispatcher("MyActivity", null));
    }
}

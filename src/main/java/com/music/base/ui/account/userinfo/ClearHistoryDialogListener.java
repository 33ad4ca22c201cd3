package com.music.base.ui.account.userinfo;

import android.content.DialogInterface;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Dialog click listener of MyActivity.
 *
 */
class ClearHistoryDialogListener extends PopMenuClickListener {
    final MyActivity activity;

    ClearHistoryDialogListener(MyActivity activity, String eventId, String label) {
        super(eventId, label);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        // The dialog is dismissed before the clear request is sent.
        dialog.dismiss();

        // The type is passed as the string "13" (the Facebook id). ClearHistoryResultCallback toasts
        // the result and reloads the user info on success.
        activity.accountLogic.unbindAccount(
                new DownloadDispatcher("MyActivity", new ClearHistoryResultCallback(this)),
                String.valueOf(13));
    }
}

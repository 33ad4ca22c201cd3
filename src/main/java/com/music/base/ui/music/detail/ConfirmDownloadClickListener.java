/*
 * Dialog button handler with an action id and a label. After the PopMenuClickListener base handles
 * the click, it resumes the activity's pending downloads and dismisses the dialog.
 */
package com.music.base.ui.music.detail;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class ConfirmDownloadClickListener extends PopMenuClickListener {

    final BaseDetailActivity activity;

    ConfirmDownloadClickListener(BaseDetailActivity activity, String actionId, String label) {
        super(actionId, label);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The base class handles the click with the constructor's action id and label before the
        // downloads resume.
        super.onClick(dialog, which);
        activity.resumePendingDownloads();
        dialog.dismiss();
    }
}

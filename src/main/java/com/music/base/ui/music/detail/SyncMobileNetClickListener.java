/*
 * Dialog button handler for using mobile data. After the PopMenuClickListener base handles the
 * click, it turns on the key_sync_via_mobile_net setting, resumes the activity's pending downloads
 * and dismisses the dialog.
 */
package com.music.base.ui.music.detail;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class SyncMobileNetClickListener extends PopMenuClickListener {

    final BaseDetailActivity activity;

    SyncMobileNetClickListener(BaseDetailActivity activity, String actionId, String label) {
        super(actionId, label);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // The setting is turned on before the pending downloads resume.
        activity.applicationLogic.updateSetting("key_sync_via_mobile_net", true);
        activity.resumePendingDownloads();
        dialog.dismiss();
    }
}

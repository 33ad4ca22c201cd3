package com.music.base.ui.mymusic.offline;

import android.content.DialogInterface;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Confirm button of the delete dialog.
 */
class OfflineDeleteDialogListener extends PopMenuClickListener {
    final OfflineStreamingActivity activity;

    OfflineDeleteDialogListener(OfflineStreamingActivity offlineStreamingActivity, String action, String label) {
        super(action, label);
        activity = offlineStreamingActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The superclass click handling runs before the dialog is dismissed.
        super.onClick(dialogInterface, which);
        dialogInterface.dismiss();
        // The checked items are deleted while edit mode is still on. Then edit mode ends and the
        // tab counts refresh. 8 hides the bottom bar (View.GONE).
        activity.deleteSelected();
        activity.exitEditMode();
        activity.refreshTabs();
        activity.bottomBar.setVisibility(View.GONE);
    }
}

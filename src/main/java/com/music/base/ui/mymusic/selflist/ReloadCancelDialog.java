/*
 * Confirm handler for the private dialog opened from the cencel_offline_btn button. After the base
 * listener's click handling, it calls SelflistSongListActivity.setShared(false), then dismisses
 * the dialog.
 */
package com.music.base.ui.mymusic.selflist;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class ReloadCancelDialog extends PopMenuClickListener {

    final SelflistSongListActivity activity;

    ReloadCancelDialog(SelflistSongListActivity activity, String title, String id) {
        super(title, id);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        activity.setShared(false);
        dialog.dismiss();
    }
}

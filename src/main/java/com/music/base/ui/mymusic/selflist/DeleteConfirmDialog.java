/*
 * Confirm handler for the delete dialog shown by SelflistSongListActivity. It runs the base
 * listener's click handling first, then deletes the selected songs through the activity, then
 * dismisses the dialog.
 */
package com.music.base.ui.mymusic.selflist;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class DeleteConfirmDialog extends PopMenuClickListener {

    final SelflistSongListActivity activity;

    DeleteConfirmDialog(SelflistSongListActivity activity, String title, String id) {
        super(title, id);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        activity.deleteSelectedSongs();
        dialog.dismiss();
    }
}

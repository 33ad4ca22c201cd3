/*
 * Treats every dialog button the same, since which is only passed to the base class. It runs the
 * base click handling, starts activity.downloadAllOffline, then dismisses the dialog.
 */
package com.music.base.ui.mymusic.favorite;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class FavoriteSongDialogClickListener extends PopMenuClickListener {

    final FavoriteSongListActivity activity;

    FavoriteSongDialogClickListener(FavoriteSongListActivity activity, EventInfo eventInfo) {
        super(eventInfo);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        activity.downloadAllOffline();
        dialog.dismiss();
    }

}

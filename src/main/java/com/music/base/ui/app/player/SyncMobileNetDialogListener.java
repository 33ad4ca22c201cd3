/*
 * After the base class handles the click, turns on the "key_sync_via_mobile_net" setting and adds
 * the track to favorites unless isFavorite is already set. It then passes the current content and
 * the activity's handler to doOfflineMusic and dismisses the dialog.
 */
package com.music.base.ui.app.player;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.util.AppActivityUtil;

class SyncMobileNetDialogListener extends PopMenuClickListener {

    SyncMobileNetDialogListener(PlayerActivity activity, String action, String label) {
        super(action, label);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        activity.applicationLogic.updateSetting("key_sync_via_mobile_net", true);
        if (!activity.isFavorite) {
            activity.addToFavorites();
        }
        AppActivityUtil.doOfflineMusic(activity.getCurrentMusicContent(),
                        activity.handler);
        dialog.dismiss();
    }

    final PlayerActivity activity;
}

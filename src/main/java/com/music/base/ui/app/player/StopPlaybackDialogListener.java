package com.music.base.ui.app.player;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Cancel action of the offline international-package dialog: records the click, closes the
 * dialog and ends the pending checkout flow.
 */
class StopPlaybackDialogListener extends PopMenuClickListener {

    StopPlaybackDialogListener(PlayerActivity activity, String s, String s1) {
        super(s, s1);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        super.onClick(dialoginterface, i);
        dialoginterface.dismiss();
        activity.setInCheckoutFlow(false);
    }

    final PlayerActivity activity;
}

package com.music.base.ui;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Same steps as ServiceActionClickListener: inherited click handling, then playback resume, then
 * dismissing the dialog.
 */
class ConfirmServiceActionClickListener extends PopMenuClickListener {
    /**
     * activity that uses this listener.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor
     *
     * @param activity MusicBaseActivity
     * @param category category
     * @param eventLabel eventLabel
     */
    ConfirmServiceActionClickListener(final MusicBaseActivity activity,
                                       final String category, final String eventLabel) {
        super(category, eventLabel);
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        activity.playerService.resume();
        dialog.dismiss();
    }

}

package com.music.base.ui;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * OK button of a tip shown after the player was stopped: inherited click handling, dismissing the
 * dialog, then the activity's onFinish.
 */
class OkFinishClickListener extends PopMenuClickListener {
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
    OkFinishClickListener(final MusicBaseActivity activity,
            final String category, final String eventLabel) {
        super(category, eventLabel);
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        activity.onFinish();
    }

}

package com.music.base.ui;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * OK button of the grace period tip: inherited click handling, then dismissing the dialog. When
 * the tip came from the path that paused the player (isTest), playback resumes.
 */
class OkClickListener extends PopMenuClickListener {
    /**
     * activity that uses this listener.
     */
    final MusicBaseActivity activity;

    /**
     * true when the player was paused before the tip opened.
     */
    final boolean isTest;

    /**
     * Constructor
     *
     * @param activity MusicBaseActivity
     * @param category category
     * @param eventLabel eventLabel
     * @param isTest whether the player was paused for the tip
     */
    OkClickListener(final MusicBaseActivity activity, final String category,
            final String eventLabel, final boolean isTest) {
        super(category, eventLabel);
        this.activity = activity;
        this.isTest = isTest;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        if (isTest) {
            activity.playerService.resume();
        }
    }

}

package com.music.base.ui;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Dialog button that runs the activity's playback resume only when releaseOnConfirm is true.
 */
class ConditionalServiceClickListener extends PopMenuClickListener {
    /**
     * activity that uses this listener.
     */
    final MusicBaseActivity activity;

    /**
     *  whether the service action runs on click.
     */
    final boolean releaseOnConfirm;

    /**
     * Constructor
     *
     * @param activity MusicBaseActivity
     * @param category category
     * @param eventLabel eventLabel
     * @param releaseOnConfirm boolean
     */
    ConditionalServiceClickListener(final MusicBaseActivity activity,
            final String category, final String eventLabel, boolean releaseOnConfirm) {
        super(category, eventLabel);
        this.activity = activity;
        this.releaseOnConfirm = releaseOnConfirm;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        // With releaseOnConfirm false, the inherited click handling still runs and the dialog
        // still closes, but no service action runs.
        if (releaseOnConfirm) {
            activity.playerService.resume();
        }
        dialog.dismiss();
    }

}

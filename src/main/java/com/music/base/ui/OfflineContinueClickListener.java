package com.music.base.ui;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * When user click the continue button in offline via mobile network dialog,
 * will continue with offline
 *
 */
class OfflineContinueClickListener extends PopMenuClickListener {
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
    OfflineContinueClickListener(final MusicBaseActivity activity,
            final String category, final String eventLabel) {
        super(category, eventLabel);
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Runs the inherited click handling before anything else.
        super.onClick(dialog, which);
        // Storing true lets NetworkChangeReceiver resume offline tasks on mobile network without
        // showing this dialog again.
        activity.applicationService.updateSetting("g_continue_offline_state", true);
        activity.downloadService.resumeAll();
        dialog.dismiss();
    }

}

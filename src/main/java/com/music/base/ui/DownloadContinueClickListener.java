package com.music.base.ui;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * When user click the continue button in download via mobile network dialog,
 * will continue with download
 *
 */
class DownloadContinueClickListener extends PopMenuClickListener {
    /**
     * activity that uses this listener.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor
     * @param activity MusicBaseActivity
     * @param category category
     * @param eventLabel eventLabel
     */
    DownloadContinueClickListener(final MusicBaseActivity activity,
            final String category, final String eventLabel) {
        super(category, eventLabel);
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        // Storing true lets NetworkChangeReceiver resume downloads on mobile network without
        // showing this dialog again.
        activity.applicationService.updateSetting("g_continue_download_state", true);
        activity.downloadService.start();
        dialog.dismiss();
    }

}

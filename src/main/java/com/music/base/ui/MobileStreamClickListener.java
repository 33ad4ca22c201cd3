package com.music.base.ui;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Dialog button for streaming over mobile network.
 */
class MobileStreamClickListener extends PopMenuClickListener {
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
    MobileStreamClickListener(final MusicBaseActivity activity,
            final String category, final String eventLabel) {
        super(category, eventLabel);
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        // Stores the consent before resuming playback, so later checks of this key already see
        // it.
        activity.applicationService.updateSetting("key_stream_via_mobile_net", true);
        activity.playerService.resume();
        dialog.dismiss();
    }

}

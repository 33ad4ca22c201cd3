/*
 * Dialog button handler that, after the inherited PopMenuClickListener click handling, opens the
 * system Wi-Fi settings screen and then dismisses the dialog.
 */
package com.music.base.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class WifiSettingsClickListener extends PopMenuClickListener {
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
    WifiSettingsClickListener(final MusicBaseActivity activity,
            final String category, final String eventLabel) {
        super(category, eventLabel);
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        // This is the action string of Settings.ACTION_WIFI_SETTINGS; the intent names no
        // component, so the system resolves which settings activity opens.
        final Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        activity.startActivity(intent);
        dialog.dismiss();
    }

}

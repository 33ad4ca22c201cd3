/*
 * Dialog button handler that, after the PopMenuClickListener base handles the click, opens the
 * system Wi-Fi settings screen from the activity and dismisses the dialog.
 */
package com.music.base.ui.music.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class WifiSettingsClickListener extends PopMenuClickListener {

    final BaseDetailActivity activity;

    WifiSettingsClickListener(BaseDetailActivity activity, String actionId, String label) {
        super(actionId, label);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Settings.ACTION_WIFI_SETTINGS is the platform intent action for the Wi-Fi settings
        // screen; the dialog is dismissed only after that screen has been started.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}

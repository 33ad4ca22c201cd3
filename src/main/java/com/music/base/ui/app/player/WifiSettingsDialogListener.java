/*
 * After the base class handles the click, opens the system Wi-Fi settings screen through the
 * "android.settings.WIFI_SETTINGS" intent action and dismisses the dialog. DebugTrace.traceFirst
 * runs at both ends.
 */
package com.music.base.ui.app.player;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.util.DebugTrace;

class WifiSettingsDialogListener extends PopMenuClickListener {

    WifiSettingsDialogListener(PlayerActivity activity, String action, String label) {
        super(action, label);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DebugTrace.traceFirst();
        super.onClick(dialog, which);
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        activity.startActivity(intent);
        dialog.dismiss();
        DebugTrace.traceFirst();
    }

    final PlayerActivity activity;
}

/*
 * Button handler for OfflineDownloadItem's no-network dialog. After PopMenuClickListener's own
 * onClick, it uses the owner's context to start the system screen for the
 * android.settings.WIFI_SETTINGS action. It then dismisses the dialog.
 */
package com.music.base.ui.music.detail.more;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class WifiSettingsDialogListener extends PopMenuClickListener {
    final OfflineDownloadItem owner;

    WifiSettingsDialogListener(OfflineDownloadItem owner, String event, String label) {
        super(event, label);
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        this.owner.context.startActivity(wifiSettingsIntent);
        dialog.dismiss();
    }
}

/*
 * A long press on a settings view asks the settings activity to email its log, and returning true
 * consumes the press.
 */
package com.music.base.ui.app.setting;

import android.view.View;

class SettingLongClickListener
        implements android.view.View.OnLongClickListener {
    final SettingActivity activity;

    SettingLongClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.sendLogByEmail();
        return true;
    }
}

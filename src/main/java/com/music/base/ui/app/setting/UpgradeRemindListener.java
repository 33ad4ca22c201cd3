/*
 * When the upgrade reminder box is checked, the setting "key_need_remind_upgrade" is removed. When
 * it is unchecked, activity.versionName is stored under that key, so the saved value records the
 * version current at that moment.
 */
package com.music.base.ui.app.setting;

import android.widget.CompoundButton;

import com.huawei.musicsdk.ability.store.SettingsManager;

/**
 * Upgrade alert check callback.
 */
class UpgradeRemindListener implements CompoundButton.OnCheckedChangeListener {

    final UpdateClientActivity activity;

    UpgradeRemindListener(UpdateClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            SettingsManager.getInstance().remove("key_need_remind_upgrade");
        } else {
            SettingsManager.getInstance().put("key_need_remind_upgrade", activity.versionName);
        }
    }
}

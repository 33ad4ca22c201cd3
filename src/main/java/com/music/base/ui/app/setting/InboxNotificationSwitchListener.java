/*
 * Turning the notification switch on or off saves the boolean setting "key_notification_type"
 * through activity.applicationLogic, then starts or stops push through activity.pushLogic. In both
 * directions the setting is written before push changes state.
 */
package com.music.base.ui.app.setting;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.SwitchListener;

/**
 * Callback for notification switch in Inbox Setting.
 */
class InboxNotificationSwitchListener implements SwitchListener {

    final InboxSettingActivity activity;

    InboxNotificationSwitchListener(InboxSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTurnOn() {
        Logger2.debug("InboxSettingActivity", "notificationOpen, open");
        activity.applicationLogic.updateSetting("key_notification_type", true);
        activity.pushLogic.startPush();
    }

    @Override
    public void onTurnOff() {
        Logger2.debug("InboxSettingActivity", "notificationOpen, close");
        activity.applicationLogic.updateSetting("key_notification_type", false);
        activity.pushLogic.stopPush();
    }
}

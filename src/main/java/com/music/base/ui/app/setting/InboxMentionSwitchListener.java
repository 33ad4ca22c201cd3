/*
 * Forwards the mention switch to activity.updatePushSetting with first argument "1", passing "1"
 * when turned on and "0" when turned off, and logs each change. The comment switch makes the same
 * call with first argument "0".
 */
package com.music.base.ui.app.setting;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.SwitchListener;

/**
 * Callback for mention switch in Inbox Setting.
 */
class InboxMentionSwitchListener implements SwitchListener {

    final InboxSettingActivity activity;

    InboxMentionSwitchListener(InboxSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTurnOn() {
        Logger2.debug("InboxSettingActivity", "mentionOpen, open");
        activity.updatePushSetting("1", "1");
    }

    @Override
    public void onTurnOff() {
        Logger2.debug("InboxSettingActivity", "mentionOpen, close");
        activity.updatePushSetting("1", "0");
    }
}

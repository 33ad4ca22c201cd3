/*
 * Forwards the comment switch to activity.updatePushSetting with first argument "0", passing "1"
 * when turned on and "0" when turned off, and logs each change. The mention switch makes the same
 * call with first argument "1".
 */
package com.music.base.ui.app.setting;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.SwitchListener;

/**
 * Callback for comment switch in Inbox Setting.
 */
class InboxCommentSwitchListener implements SwitchListener {

    final InboxSettingActivity activity;

    InboxCommentSwitchListener(InboxSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTurnOn() {
        Logger2.debug("InboxSettingActivity", "commentOpen, open");
        activity.updatePushSetting("0", "1");
    }

    @Override
    public void onTurnOff() {
        Logger2.debug("InboxSettingActivity", "commentOpen, close");
        activity.updatePushSetting("0", "0");
    }
}

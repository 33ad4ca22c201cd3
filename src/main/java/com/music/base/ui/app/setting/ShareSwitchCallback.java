/*
 * Bridges a switch widget to the auto-share screen. Turning it on or off logs the change, writes
 * the activity's facebookSharing flag, and then calls applySharingState.
 */
package com.music.base.ui.app.setting;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.SwitchListener;

class ShareSwitchCallback implements SwitchListener {
    final SNSAutoShareActivity activity;

    ShareSwitchCallback(SNSAutoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTurnOn() {
        Logger2.debug("SNSAutoShareActivity", "facebookShareSwitch, open");
        activity.facebookSharing = true;
        // The flag is written before this call, so applySharingState runs with the new value.
        activity.applySharingState();
    }

    @Override
    public void onTurnOff() {
        Logger2.debug("SNSAutoShareActivity", "facebookShareSwitch, close");
        activity.facebookSharing = false;
        activity.applySharingState();
    }
}

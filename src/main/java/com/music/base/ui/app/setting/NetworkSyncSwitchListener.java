/*
 * Saves the switch position as the boolean setting "key_sync_via_mobile_net" through
 * activity.applicationLogic, true when turned on and false when turned off, and logs each change.
 * The stream switch listener does the same for its own key.
 */
package com.music.base.ui.app.setting;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.SwitchListener;

/**
 * Network Sync Switch Listener.
 */
class NetworkSyncSwitchListener implements SwitchListener {

    final NetworkModeActivity activity;

    NetworkSyncSwitchListener(NetworkModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTurnOn() {
        Logger2.debug("NetworkModeActivity", "syncModeSwitch, open");
        activity.applicationLogic.updateSetting("key_sync_via_mobile_net", true);
    }

    @Override
    public void onTurnOff() {
        Logger2.debug("NetworkModeActivity", "syncModeSwitch, close");
        activity.applicationLogic.updateSetting("key_sync_via_mobile_net", false);
    }
}

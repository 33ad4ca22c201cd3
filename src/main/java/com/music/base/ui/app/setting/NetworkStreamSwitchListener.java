/*
 * Saves the switch position as the boolean setting "key_stream_via_mobile_net" through
 * activity.applicationLogic, true when turned on and false when turned off, and logs each change.
 * The sync switch listener does the same for its own key.
 */
package com.music.base.ui.app.setting;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.SwitchListener;

/**
 * Network Mode Switch Listener.
 */
class NetworkStreamSwitchListener implements SwitchListener {

    final NetworkModeActivity activity;

    NetworkStreamSwitchListener(NetworkModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTurnOn() {
        Logger2.debug("NetworkModeActivity", "streamModeSwitch, open");
        activity.applicationLogic.updateSetting("key_stream_via_mobile_net", true);
    }

    @Override
    public void onTurnOff() {
        Logger2.debug("NetworkModeActivity", "streamModeSwitch, close");
        activity.applicationLogic.updateSetting("key_stream_via_mobile_net", false);
    }
}

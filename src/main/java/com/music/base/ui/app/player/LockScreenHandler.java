/*
 * Runs lock-screen actions on the handler's thread. Message 2 re-enables the keyguard and closes
 * the activity; message -1879048191, which LockScreenReceiver sends, refreshes the clock; any
 * other code is ignored.
 */
package com.music.base.ui.app.player;

import android.os.Handler;
import android.os.Message;

class LockScreenHandler extends Handler {
    private final PlayerLockScreenActivity activity;

    LockScreenHandler(PlayerLockScreenActivity playerLockScreenActivity) {
        activity = playerLockScreenActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.keyguardLock.reenableKeyguard();
                activity.finish();
                break;
            case -1879048191:
                activity.updateClock();
                break;
            default:
                break;
        }
    }
}

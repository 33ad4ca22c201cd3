/*
 * Turns every broadcast it receives, whatever its action, into a clock-refresh message on the lock
 * screen's handler, so the clock is redrawn on that handler's thread.
 */
package com.music.base.ui.app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LockScreenReceiver extends BroadcastReceiver {
    private final PlayerLockScreenActivity activity;

    LockScreenReceiver(PlayerLockScreenActivity playerLockScreenActivity) {
        activity = playerLockScreenActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives while mainHandler is still null is dropped.
        if (activity.mainHandler != null) {
            // Asks the lock screen to refresh its clock
            activity.mainHandler.sendEmptyMessage(-1879048191);
        }
    }
}

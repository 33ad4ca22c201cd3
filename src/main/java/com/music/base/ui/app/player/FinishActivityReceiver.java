/*
 * Closes the PlayerActivity it was built with when a broadcast arrives with the action
 * "playbackactivity.finishactivity". A null intent, an intent with no action, or one with any
 * other action is logged and otherwise ignored.
 */
package com.music.base.ui.app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;

class FinishActivityReceiver extends BroadcastReceiver {

    FinishActivityReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("PlayerActivity", "FinishActivityReceiver | onReceive");
        if ((intent != null) && (intent.getAction() != null)
                        && ("playbackactivity.finishactivity").equals(intent.getAction())) {
            Logger2.debug("PlayerActivity", "FinishActivityReceiver | BROADCAST_FINISHACTIVITY");
            activity.finish();
        }
    }

    final PlayerActivity activity;
}

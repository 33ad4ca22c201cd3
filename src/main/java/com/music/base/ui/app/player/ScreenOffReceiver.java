/*
 * On screen-off, stops a playing music video through onStopClick and records where to resume:
 * mResumePending is set and resumePosition holds the played percentage. Other broadcasts, and
 * screen-off while nothing plays, change nothing.
 */
package com.music.base.ui.app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;

class ScreenOffReceiver extends BroadcastReceiver {
    private final PlayerMVActivity activity;

    ScreenOffReceiver(PlayerMVActivity playerMVActivity) {
        activity = playerMVActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Logger2.info("PlayerMVActivity", "ACTION_SCREEN_OFF");
            if (activity.videoPlayer.isPlaying()) {
                activity.onStopClick();
                activity.mResumePending = true;
                int duration = activity.videoPlayer.getDuration();
                int progress = activity.videoPlayer.getCurrentPosition();
                // Integer percent of the duration: 30000 of 120000 ms gives 25. With a zero
                // duration, resumePosition keeps its previous value.
                if (duration != 0) {
                    activity.resumePosition = 100 * progress / duration;
                }
            }
        }
    }
}

/*
 * Pauses the music video when the phone leaves the idle call state (ringing or in a call) and
 * resumes it when the phone is idle again. The activity's mIsPrepared field is set by the pause
 * branch and read by the resume branch, which clears it.
 */
package com.music.base.ui.app.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.huawei.ambp.ability.logging.Logger2;

class CallStateListener extends PhoneStateListener {
    private final PlayerMVActivity activity;

    CallStateListener(PlayerMVActivity playerMVActivity) {
        activity = playerMVActivity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Logger2.debug("PlayerMVActivity", "onCallStateChanged");
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            Logger2.debug("PlayerMVActivity", "phone state idle");
            // Resumes only if nothing is playing and the flag is set, so a video the user paused
            // before the call stays paused.
            if (!activity.videoPlayer.isPlaying() && activity.mIsPrepared) {
                activity.videoPlayer.start();
                activity.mIsPrepared = false;
            }
        } else {
            Logger2.debug("PlayerMVActivity", "phone state call");
            if (activity.videoPlayer.isPlaying()) {
                activity.mIsPrepared = true;
                activity.videoPlayer.pause();
            }
        }
    }
}

package com.music.base.ui.app.main;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Pauses the music when a call starts and resumes it when the phone goes idle again, but only
 * music that the call paused.
 */
class CallStateListener extends PhoneStateListener {

    private final SlidingMainActivity activity;

    /**
     * Set when a call paused playback, cleared when the idle state resumes it.
     */
    private boolean pausedByCall;

    CallStateListener(SlidingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Logger2.debug("SlidingMainActivity", "onCallStateChanged, state = " + state);
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (pausedByCall) {
                pausedByCall = false;
                activity.playerLogic.resume();
            }
        } else if (activity.playerLogic.isPlaying()) {
            // Ringing and off-hook both count as a call.
            pausedByCall = true;
            activity.playerLogic.pause();
        }
    }
}

/*
 * Keeps the music-video volume popup in step with the system music-stream volume. On each observed
 * change it reads the current level into savedVolume and shows it as a 0–100 percentage. Callbacks
 * run on the handler passed to the constructor.
 */
package com.music.base.ui.app.player;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.huawei.ambp.ability.logging.Logger2;

class VolumeObserver extends ContentObserver {
    private final PlayerMVActivity activity;

    public VolumeObserver(PlayerMVActivity playerMVActivity, Handler handler) {
        super(handler);
        activity = playerMVActivity;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Logger2.info("PlayerMVActivity", "volume setting change detected");
        AudioManager audioManager = (AudioManager) activity.getSystemService(
                Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        activity.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (activity.volumePopup != null) {
            // Converts back to percent with rounding down: level 7 of max 15 gives 700 / 15 = 46.
            // So 50 set on the bar can come back as 46.
            activity.volumePopup.setVolume(100 * activity.savedVolume / maxVolume);
        }
    }
}

/*
 * Applies a 0–100 volume from the bar to the music stream in the stream's own steps and keeps the
 * result in savedVolume.
 */
package com.music.base.ui.app.player;

import android.content.Context;
import android.media.AudioManager;

import com.music.base.ui.app.player.seekbar.VolumeChangeListener;

class VolumeBarListener implements VolumeChangeListener {
    private final PlayerMVActivity activity;

    VolumeBarListener(PlayerMVActivity playerMVActivity) {
        activity = playerMVActivity;
    }

    @Override
    public void onVolumeChanged(int volume) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(
                Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer division rounds down: 50 with a max of 15 gives 750 / 100 = 7. Flags 0 set the
        // volume without showing the system volume UI.
        activity.savedVolume = volume * maxVolume / 100;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.savedVolume,
                0);
    }
}

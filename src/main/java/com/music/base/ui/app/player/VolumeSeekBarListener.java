/*
 * Turns the player's volume seek bar into a stream volume, treating progress as a percent of
 * maxVolume. Starting a drag submits a "volume" event.
 */
package com.music.base.ui.app.player;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.huawei.musiclogic.tools.analytics.GaTracker;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    VolumeSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        GaTracker.submitEvent("volume", activity.getPageName());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user changes write the volume, so setting progress in code does not feed back.
            // For example, maxVolume 15 and progress 40 give 15 * 40 / 100 = 6. Flags 0 show no
            // system volume panel.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.maxVolume * progress / 100, 0);
        }
    }

    final PlayerActivity activity;
}

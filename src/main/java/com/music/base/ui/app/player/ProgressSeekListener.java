/*
 * Turns a user's drag on the music-video seek bar into a percent seek. onProgressChanged stores
 * the percentage in progress, and onStopTrackingTouch seeks to it when the finger lifts.
 */
package com.music.base.ui.app.player;

import android.widget.SeekBar;

import com.huawei.ambp.ability.logging.Logger2;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final PlayerMVActivity activity;
    int progress;

    ProgressSeekListener(PlayerMVActivity playerMVActivity) {
        activity = playerMVActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        Logger2.debug("PlayerMVActivity", "SeekBarChangeEvent is from user:" + fromUser);
        if (fromUser) {
            // Gives an integer percent of the bar's max: 250 of 1000 gives 25. Changes made by
            // code leave the stored value alone.
            progress = (progressValue * 100) / seekBar.getMax();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the player exists and is playing or paused. Otherwise the bar snaps back
        // to 0.
        if ((activity.videoPlayer != null) && (activity.videoPlayer.isPlaying() || activity.videoPlayer.isPaused())) {
            activity.showLoading();
            activity.videoPlayer.seekToPercent(progress);
        } else {
            seekBar.setProgress(0);
        }
    }
}

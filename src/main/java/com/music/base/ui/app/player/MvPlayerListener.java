/*
 * Turns media-player events into updates of the music-video activity's fields and views: progress
 * bar, time labels, loading indicator, play state and buttons. onProgress does most of the work
 * and keeps playedPosition and duration current. It uses seekPosition as the time a stall began,
 * and after 50 seconds of stall it reports an error and stops the player. Errors and the startup
 * delay are sent to GaTracker with the video name.
 */
package com.music.base.ui.app.player;

import android.media.MediaPlayer;
import android.os.SystemClock;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.video.MediaPlayerListener;

import java.util.Locale;

class MvPlayerListener implements MediaPlayerListener {
    private final PlayerMVActivity activity;

    MvPlayerListener(PlayerMVActivity playerMVActivity) {
        activity = playerMVActivity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // onProgress also calls this, with a null player and -1|-1, when a stall times out.
        Logger2.debug("PlayerMVActivity", "onError:" + what + "|" + extra);
        activity.hideLoading();
        activity.loadingView.showErrorView();
        activity.updatePlayState();
        GaTracker.submitEventWithLabel("playMV_error", what + "|" + extra,
                activity.musicContent.getMusicName());
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        activity.hideLoading();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onProgressCleared() {
        activity.showLoading();
        activity.updateButtons(false);
    }

    @Override
    public void onProgress(int progress, int time) {
        Logger2.debug("PlayerMVActivity",
                "onProgressUpdate position:" + progress);
        Logger2.debug(
                "PlayerMVActivity",
                "onProgressUpdate mLastPosition:" + activity.playedPosition);
        activity.duration = time;
        // Requiring time > 0 keeps the division below from dividing by zero.
        if (activity.progressBar != null && time > 0) {
            // Scales the position to the bar's range and rounds up. With max 1000, 2500 of 10000
            // ms gives 250; 1 of 3000 ms gives 0.33, which becomes 1, so any played time shows on
            // the bar.
            double progressValue = activity.progressBar.getMax() * progress * 1.0 / time;
            activity.progressBar.setProgress((int) (Math.ceil(progressValue)));
            Logger2.info("PlayerMVActivity", "updateProgressBar progress: " + progressValue);
        }
        // An unchanged position means playback is stalled waiting for data
        if (progress == activity.playedPosition) {
            Logger2.info("PlayerMVActivity", "waiting buffer");
            activity.showLoading();
            // The first stalled tick stores the current elapsedRealtime. Later stalled ticks keep
            // that value, so the difference below is the length of the stall.
            if (activity.seekPosition == 0) {
                activity.seekPosition = SystemClock.elapsedRealtime();
            }
            Logger2.debug("PlayerMVActivity", "mNetworkWaitingStartTime:" + activity.seekPosition);
            // 5 * 10 * 1000 ms is 50 s. A stall that started at 100000 and is still stalled at
            // 150000 times out; resetting to 0 afterwards lets a later stall start a new timer.
            if (SystemClock.elapsedRealtime() - activity.seekPosition >= 5 * 10 * 1000) {
                Logger2.debug("PlayerMVActivity", "doTimeOut");
                onError(null, -1, -1);
                activity.videoPlayer.stop();
                activity.seekPosition = 0;
            }
        } else {
            // Any movement of the position clears the stall timer.
            activity.seekPosition = 0;
            Logger2.debug("PlayerMVActivity", "buffered");
            activity.hideLoading();
        }
        String timeText = activity.formatTime(progress);
        activity.currentTimeText.setText(timeText);
        timeText = activity.formatTime(time);
        activity.totalTimeText.setText(timeText);
        activity.totalTimeText.setText(timeText);
        activity.updatePlayState();
        // Stored only after the comparison above, so the next tick is compared with this one.
        activity.playedPosition = progress;

    }

    @Override
    public void onMediaPlayerReleased() {

    }

    @Override
    public void onActivityResume() {
        if (activity.videoPlayer != null) {
            activity.videoPlayer.onActivityResume();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger2.debug("PlayerMVActivity", "onCompletion");
        // Copies the total-time label into the current-time label so the display ends at the full
        // length.
        String totalTime = (activity.totalTimeText).getText().toString();
        (activity.currentTimeText).setText(totalTime);
        activity.updateButtons(false);
        // Resets playedPosition so the next stall check compares against the start of the video.
        activity.playedPosition = 0;
        activity.hideLoading();
        activity.showControls();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        Logger2.debug("PlayerMVActivity", "bufferingProgress:" + bufferingProgress);
        // Only a full 100 hides the loading view; lower values leave it as it is.
        if (bufferingProgress == 100) {
            activity.hideLoading();
        }
        activity.updatePlayState();
    }

    @Override
    public void onTimeUpdate(int position) {
        if (activity.progressBar != null) {
            activity.progressBar.setSecondaryProgress(0);
            // Position 0 also resets the bar and the current-time label. Any other position only
            // clears the secondary progress.
            if (position == 0) {
                activity.progressBar.setProgress(0);
                String timeText = activity.formatTime(0);
                (activity.currentTimeText).setText(timeText);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Reports the delay only when a start time was recorded and hasPlayed is still false;
        // hasPlayed is then set. For example, startTime 1000 and now 3450 give 2450 ms, sent as
        // "2" and "2.5". Locale.US keeps the decimal point a dot on any device locale.
        if (activity.startTime != 0 && !activity.hasPlayed) {
            long currentTime = System.currentTimeMillis();
            Logger2.debug("PlayerMVActivity", "currentTime:" + currentTime
                    + ",mStartTime:" + activity.startTime);
            long duration = currentTime - activity.startTime;
            String seconds = String.valueOf((int) (duration / 1000));
            GaTracker.submitEventWithValue("playMVdelay", seconds,
                    activity.musicContent.getMusicName(), String.format(
                            Locale.US, "%.1f", duration / 1000.0));
            activity.hasPlayed = true;
        }
    }

    @Override
    public void onStopped() {
        (activity.progressBar).setProgress(0);
        (activity.progressBar).setSecondaryProgress(0);
        activity.updatePlayState();
    }

    @Override
    public void onPaused() {
        activity.updateButtons(false);
    }

}

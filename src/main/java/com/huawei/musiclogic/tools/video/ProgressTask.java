/*
 * Timer task that VideoPlayer's startTimerTask runs every second: while playing and with the seek
 * bar not held, it posts a progress refresh, and once per media player, as soon as a duration is
 * known, it posts the restore-position request.
 */
package com.huawei.musiclogic.tools.video;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final VideoPlayer player;

    ProgressTask(VideoPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mediaPlayer != null && player.seekBar != null) {
            if (player.isPlaying() && !player.seekBar.isPressed()) {
                player.handler.sendEmptyMessage(VideoPlayer.MSG_PROGRESS_BAR);
            }
            if (!player.progressReported
                    && player.getDuration() > 0) {
                player.handler.sendEmptyMessage(
                        VideoPlayer.MSG_START_FROM_LAST_PLAY_TIME);
                player.progressReported = true;
            }
        }
    }
}

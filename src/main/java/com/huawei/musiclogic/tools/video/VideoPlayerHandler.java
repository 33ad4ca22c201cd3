/*
 * Routes the player's four message codes, posted by ProgressTask, ReleaseRunnable and
 * onCompletion, to VideoPlayer on the looper of the thread that created the handler. This way
 * progress updates, the one-time restore seek and post-release cleanup run there, not on the timer
 * or executor threads.
 */
package com.huawei.musiclogic.tools.video;

import android.os.Handler;
import android.os.Message;

class VideoPlayerHandler extends Handler {
    final VideoPlayer player;

    VideoPlayerHandler(VideoPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case VideoPlayer.MSG_DISPLAY_MV:
                player.updateProgressBar(true);
                break;
            case VideoPlayer.MSG_PROGRESS_BAR:
                player.updateProgressBar(false);
                break;
            case VideoPlayer.MSG_START_FROM_LAST_PLAY_TIME:
                // Zero means there is no saved position, so no seek is made.
                if (player.lastProgress > 0) {
                    player.seekToTime(player.lastProgress);
                }
                break;
            case VideoPlayer.RELEASE_MEDIA_PLAYER:
                player.onMediaPlayerReleased();
                break;
            default:
                break;
        }
    }
}

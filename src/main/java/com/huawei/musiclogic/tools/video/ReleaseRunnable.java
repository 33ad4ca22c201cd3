/*
 * Release job that destroyMediaPlayer queues on VideoPlayer's one-thread executor, so the media
 * player is released off the calling thread; afterwards it posts RELEASE_MEDIA_PLAYER so the
 * handler can clear the releasing flag and replay any deferred action.
 */
package com.huawei.musiclogic.tools.video;

import com.huawei.ambp.ability.logging.Logger2;

class ReleaseRunnable implements Runnable {
    final VideoPlayer player;

    ReleaseRunnable(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mediaPlayer != null) {
            Logger2.info(VideoPlayer.TAG, "mReleaseRunnable releases start");
            try {
                player.mediaPlayer.release();
                // The field is cleared before the message is posted, so code on other threads sees
                // no player from here on.
                player.mediaPlayer = null;
                player.handler.sendEmptyMessage(
                        VideoPlayer.RELEASE_MEDIA_PLAYER);
            } catch (IllegalStateException e) {
                Logger2.info(VideoPlayer.TAG, "mReleaseRunnable", e);
            } catch (Exception e) {
                Logger2.info(VideoPlayer.TAG, "mReleaseRunnable", e);
            }
        }
        Logger2.info(VideoPlayer.TAG, "destroyMediaPlayer release complete");
    }
}

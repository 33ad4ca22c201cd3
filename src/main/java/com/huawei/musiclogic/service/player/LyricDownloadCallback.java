/*
 * Download listener that acts only on the end states of a lyric download and passes them on to the
 * player's listeners. Completion, cancellation and connection errors are first matched against the
 * lyric URL of the PlayerLogic's current track. A matching completion stores the local path on the
 * current info and broadcasts it through PlayerEventDispatcher.notifyString. A matching cancel or
 * error broadcasts null. Queuing, start, pause and progress callbacks do nothing.
 */
package com.huawei.musiclogic.service.player;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.DownloadTaskListener;
import com.huawei.musiclogic.service.player.event.PlayerEventDispatcher;

class LyricDownloadCallback implements DownloadTaskListener {
    final PlayerLogic playerLogic;

    LyricDownloadCallback(PlayerLogic playerLogic) {
        this.playerLogic = playerLogic;
    }

    @Override
    public void onQueuing(DownloadTask downloadTask) {
    }

    @Override
    public void onStart(DownloadTask downloadTask) {
    }

    @Override
    public void onPause(DownloadTask downloadTask) {
    }

    @Override
    public void onComplete(DownloadTask downloadTask) {
        if (downloadTask != null) {
            Logger2.debug("PlayerLogic", "DownloadLyricCallback, onComplete: " + downloadTask.getLocalPath());
            if (isCurrentLyric(downloadTask)) {
                if (this.playerLogic.getCurrentInfo() != null) {
                    // The current info is read again here and checked for null; the path is
                    // broadcast below whether or not it could be stored.
                    this.playerLogic.getCurrentInfo().setLycPath(downloadTask.getLocalPath());
                }
                PlayerEventDispatcher.getInstance().notifyString(downloadTask.getLocalPath());
            }
        }
    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
        if (isCurrentLyric(downloadTask)) {
            PlayerEventDispatcher.getInstance().notifyString(null);
        }
    }

    @Override
    public void onConnError(DownloadTask downloadTask) {
        if (isCurrentLyric(downloadTask)) {
            PlayerEventDispatcher.getInstance().notifyString(null);
        }
    }

    @Override
    public void onProgress(DownloadTask downloadTask) {
    }

    // True when the task downloads the lyric of the music currently playing
    private boolean isCurrentLyric(DownloadTask downloadTask) {
        // Example: a task whose URL equals getLycUrl of the current info gives true. A null task,
        // a null URL or no current info gives false, so downloads for a track that is no longer
        // current are ignored.
        return downloadTask == null || downloadTask.getUrl() == null || this.playerLogic.getCurrentInfo() == null || !downloadTask.getUrl().equals(this.playerLogic.getCurrentInfo().getLycUrl()) ? false : true;
    }
}

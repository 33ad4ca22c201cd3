/*
 * Runnable posted by PlayerEventDispatcher.notifyString. It passes a lyric file path to
 * onLyricLoaded of each listener while holding the list's monitor. The path is null when
 * LyricDownloadCallback reports a cancel or a connection error.
 */
package com.huawei.musiclogic.service.player.event;

class NotifyStringTask implements Runnable {
    final PlayerEventDispatcher dispatcher;
    final String lyricPath;

    NotifyStringTask(PlayerEventDispatcher playerEventDispatcher, String lyricPath) {
        this.dispatcher = playerEventDispatcher;
        this.lyricPath = lyricPath;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onLyricLoaded(this.lyricPath);
            }
        }
    }
}

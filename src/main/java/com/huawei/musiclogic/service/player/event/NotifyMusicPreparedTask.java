/*
 * Runnable posted by PlayerEventDispatcher.notifyMusicPrepared. It calls onMusicPrepared with the
 * captured info on each listener, in insertion order. It holds the list's monitor, so adds and
 * removes block until the loop ends.
 */
package com.huawei.musiclogic.service.player.event;

import com.huawei.musiclogic.service.player.info.MusicPlayInfo;

class NotifyMusicPreparedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;
    final MusicPlayInfo musicPlayInfo;

    NotifyMusicPreparedTask(PlayerEventDispatcher playerEventDispatcher, MusicPlayInfo musicPlayInfo) {
        this.dispatcher = playerEventDispatcher;
        this.musicPlayInfo = musicPlayInfo;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onMusicPrepared(this.musicPlayInfo);
            }
        }
    }
}

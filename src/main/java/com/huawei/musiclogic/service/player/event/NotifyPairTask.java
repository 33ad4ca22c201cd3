/*
 * Runnable posted by PlayerEventDispatcher.notifyPair. It hands the old and new track infos, in
 * that order, to onMusicChanged of each listener. The listener list's monitor is held throughout,
 * so the set of listeners cannot change during the loop.
 */
package com.huawei.musiclogic.service.player.event;

import com.huawei.musiclogic.service.player.info.MusicPlayInfo;

class NotifyPairTask implements Runnable {
    final PlayerEventDispatcher dispatcher;
    final MusicPlayInfo oldInfo;
    final MusicPlayInfo newInfo;

    NotifyPairTask(PlayerEventDispatcher playerEventDispatcher, MusicPlayInfo oldInfo, MusicPlayInfo newInfo) {
        this.dispatcher = playerEventDispatcher;
        this.oldInfo = oldInfo;
        this.newInfo = newInfo;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onMusicChanged(this.oldInfo, this.newInfo);
            }
        }
    }
}

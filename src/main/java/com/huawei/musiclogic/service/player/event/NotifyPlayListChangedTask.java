package com.huawei.musiclogic.service.player.event;

/**
 * Tells each listener the playlist changed. The listener list stays locked until all have run.
 */
class NotifyPlayListChangedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyPlayListChangedTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onPlayListChanged();
            }
        }
    }
}

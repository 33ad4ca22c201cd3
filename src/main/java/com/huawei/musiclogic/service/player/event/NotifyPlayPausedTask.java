package com.huawei.musiclogic.service.player.event;

/**
 * Calls onPlayPaused on each listener, in the order they were added, under the list lock.
 */
class NotifyPlayPausedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyPlayPausedTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onPlayPaused();
            }
        }
    }
}

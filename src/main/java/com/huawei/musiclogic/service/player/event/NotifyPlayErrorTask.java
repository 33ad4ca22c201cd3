package com.huawei.musiclogic.service.player.event;

/**
 * Calls onPlayError on each registered listener in order, under the listener list lock.
 */
class NotifyPlayErrorTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyPlayErrorTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onPlayError();
            }
        }
    }
}

package com.huawei.musiclogic.service.player.event;

/**
 * Calls onNotPlayable on each registered listener in order, under the listener list lock.
 */
class NotifyNotPlayableTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyNotPlayableTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onNotPlayable();
            }
        }
    }
}

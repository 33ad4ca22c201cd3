package com.huawei.musiclogic.service.player.event;

/**
 * Calls onBufferingEnded on each listener in registration order, under the list lock.
 */
class NotifyBufferingEndedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyBufferingEndedTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onBufferingEnded();
            }
        }
    }
}

package com.huawei.musiclogic.service.player.event;

/**
 * Calls onBufferingStarted on each listener in registration order, under the list lock.
 */
class NotifyBufferingStartedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyBufferingStartedTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onBufferingStarted();
            }
        }
    }
}

package com.huawei.musiclogic.service.player.event;

/**
 * Calls onNotLogin on each listener in registration order, under the list lock.
 */
class NotifyNotLoginTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyNotLoginTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onNotLogin();
            }
        }
    }
}

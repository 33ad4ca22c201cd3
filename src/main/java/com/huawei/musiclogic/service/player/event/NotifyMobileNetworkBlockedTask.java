package com.huawei.musiclogic.service.player.event;

/**
 * Calls onMobileNetworkBlocked on each listener in registration order, under the list lock.
 */
class NotifyMobileNetworkBlockedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyMobileNetworkBlockedTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onMobileNetworkBlocked();
            }
        }
    }
}

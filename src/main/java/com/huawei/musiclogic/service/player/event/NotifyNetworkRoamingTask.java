package com.huawei.musiclogic.service.player.event;

/**
 * Tells each listener the network is roaming. The listener list stays locked until all have run.
 */
class NotifyNetworkRoamingTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyNetworkRoamingTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onNetworkRoaming();
            }
        }
    }
}

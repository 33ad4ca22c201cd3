package com.huawei.musiclogic.service.player.event;

/**
 * Calls onPlayStopped on each listener. Holding the list lock keeps the set fixed during delivery.
 */
class NotifyPlayStoppedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyPlayStoppedTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onPlayStopped();
            }
        }
    }
}

package com.huawei.musiclogic.service.player.event;

/**
 * Calls onPlayStateChanged on every listener. Add and remove calls wait until the loop ends.
 */
class NotifyStateChangedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyStateChangedTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onPlayStateChanged();
            }
        }
    }
}

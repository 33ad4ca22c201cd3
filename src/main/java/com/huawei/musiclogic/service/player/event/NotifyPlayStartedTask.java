package com.huawei.musiclogic.service.player.event;

/**
 * Calls onPlayStarted on every listener. Add and remove calls wait until the loop ends.
 */
class NotifyPlayStartedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyPlayStartedTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onPlayStarted();
            }
        }
    }
}

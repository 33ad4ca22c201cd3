package com.huawei.musiclogic.service.player.event;

/**
 * Calls onProgressChanged on each listener, in the order they were added, under the list lock.
 */
class NotifyProgressChangedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyProgressChangedTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onProgressChanged();
            }
        }
    }
}

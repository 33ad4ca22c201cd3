/*
 * Runnable posted by PlayerEventDispatcher.notifyPlayCompleted. It calls onPlayCompleted on each
 * listener in insertion order while holding the list's monitor.
 */
package com.huawei.musiclogic.service.player.event;

class NotifyPlayCompletedTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyPlayCompletedTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onPlayCompleted();
            }
        }
    }
}

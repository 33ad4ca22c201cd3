package com.huawei.musiclogic.service.player.event;

/**
 * Calls onNoMusicClub on each listener. Holding the list lock keeps the set fixed during delivery.
 */
class NotifyNoMusicClubTask implements Runnable {
    final PlayerEventDispatcher dispatcher;

    NotifyNoMusicClubTask(PlayerEventDispatcher playerEventDispatcher) {
        this.dispatcher = playerEventDispatcher;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onNoMusicClub();
            }
        }
    }
}

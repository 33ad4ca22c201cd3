/*
 * Runnable posted by PlayerEventDispatcher.notifyCommon. It passes one download request to
 * onDownloadRequest of each registered listener, in insertion order. It holds the list's monitor,
 * so add and remove calls wait until delivery ends.
 */
package com.huawei.musiclogic.service.player.event;

import com.huawei.musiclogic.service.common.DownloadRequest2;

class NotifyCommonTask implements Runnable {
    final PlayerEventDispatcher dispatcher;
    final DownloadRequest2 downloadRequest;

    NotifyCommonTask(PlayerEventDispatcher playerEventDispatcher, DownloadRequest2 downloadRequest) {
        this.dispatcher = playerEventDispatcher;
        this.downloadRequest = downloadRequest;
    }

    @Override
    public void run() {
        synchronized (this.dispatcher.listeners) {
            for (PlayerListener listener : this.dispatcher.listeners) {
                listener.onDownloadRequest(this.downloadRequest);
            }
        }
    }
}

/*
 * Reruns the manager's full cache rebuild through the observer's manager field, after the observer
 * sees a size change.
 */
package com.huawei.musiclogic.service.download.offline;

class SyncUpdateRunnable implements Runnable {
    final OfflineTaskObserver observer;

    //接收一个OfflineTaskObserver
    SyncUpdateRunnable(OfflineTaskObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.manager.syncOfflineCache();
    }
}

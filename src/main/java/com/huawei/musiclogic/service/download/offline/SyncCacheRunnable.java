/*
 * Runs one full syncOfflineCache on the manager when executed, as used by startSync.
 */
package com.huawei.musiclogic.service.download.offline;

class SyncCacheRunnable implements Runnable {
    final OfflineMusicManager manager;

    SyncCacheRunnable(OfflineMusicManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.syncOfflineCache();
    }
}

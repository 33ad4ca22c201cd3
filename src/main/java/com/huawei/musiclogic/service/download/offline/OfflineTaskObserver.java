/*
 * Listens for download-list changes for OfflineMusicManager. It compares the new list size with
 * the cached running tasks and either only signals a state change or rebuilds the whole cache on a
 * new thread.
 */
package com.huawei.musiclogic.service.download.offline;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.OnChangeListener;

import java.util.List;

class OfflineTaskObserver implements OnChangeListener {
    OfflineMusicManager manager;

    //接收一个OfflineMusicManager
    OfflineTaskObserver(OfflineMusicManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChange(List<DownloadTask> nowList) {
        Logger2.debug("OfflineMusicMgr", "OfflineTaskObserver, onChange");
        // A null list counts as 0. With 3 cached tasks, a list of 3 only notifies listeners, while
        // a list of 2 starts a rebuild.
        int nowSize = nowList == null ? 0 : nowList.size();
        synchronized (manager.lock) {
            if (nowSize == manager.unfinishedTasks.size()) {
                manager.notifyOfflineStateChanged();
                return;
            }
        }
        // Started outside the lock. Equal sizes with different members are not detected and lead
        // to no rebuild.
        Thread updateThread = new Thread(new SyncUpdateRunnable(this));
        updateThread.start();
    }
}

/*
 * On run, hands the info field to the manager's addOfflineInfo on whatever thread runs it.
 */
package com.huawei.musiclogic.service.download.offline;

import com.huawei.musiclogic.service.download.offline.bean.MusicOfflineInfo;

class AddOfflineInfoRunnable implements Runnable {
    OfflineMusicManager manager;
    MusicOfflineInfo info;

    @Override
    public void run() {
        manager.addOfflineInfo(info);
    }
}

package com.huawei.musiclogic.service.download.offline;

import com.huawei.musiclogic.model.DownloadTask;

import java.util.Comparator;

/**
 * Orders download tasks by ascending task id; if either task is null, the pair counts as equal.
 */
class TaskIdComparator implements Comparator {
    OfflineMusicManager manager;

    TaskIdComparator(OfflineMusicManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(final Object obj1, final Object obj2) {
        return compareTaskId((DownloadTask) obj1, (DownloadTask) obj2);
    }

    public int compareTaskId(final DownloadTask obj1, final DownloadTask obj2) {
        return obj1 != null && obj2 != null ? obj1.getTaskId() - obj2.getTaskId() : 0;
    }
}

/*
 * Orders DownloadTask objects by ascending task id. It is an unchecked Comparator, used to sort
 * the manager's running tasks.
 */
package com.huawei.musiclogic.service.download.offline;

import com.huawei.musiclogic.model.DownloadTask;

import java.util.Comparator;

class TaskIdComparator implements Comparator {
    OfflineMusicManager manager;

    TaskIdComparator(OfflineMusicManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(final Object first, final Object second) {
        return compareTaskId((DownloadTask) first, (DownloadTask) second);
    }

    public int compareTaskId(final DownloadTask task1, final DownloadTask task2) {
        // Ids 7 and 4 give 3, so 4 sorts first. If either task is null the result is 0, and the
        // two count as equal.
        return task1 != null && task2 != null ? task1.getTaskId() - task2.getTaskId() : 0;
    }
}

/*
 * Orders DownloadTask objects by ascending task id. It is an unchecked Comparator, so any
 * non-DownloadTask element throws ClassCastException.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.musiclogic.model.DownloadTask;

import java.util.Comparator;

class TaskIdComparator implements Comparator {
    DownloadController2 logic;

    TaskIdComparator(DownloadController2 logic) {
        this.logic = logic;
    }

    @Override
    public int compare(final Object first, final Object second) {
        return compareTaskId((DownloadTask) first, (DownloadTask) second);
    }

    public int compareTaskId(final DownloadTask task1, final DownloadTask task2) {
        // Ids 5 and 3 give 2, so 3 sorts first. If either task is null the result is 0, and the
        // two are treated as equal.
        return task1 != null && task2 != null ? task1.getTaskId() - task2.getTaskId() : 0;
    }

}

/*
 * Appends each task it receives to the caller's list, so the list fills in the order the cache
 * visits matching tasks.
 */
package com.huawei.musiclogic.service.download.cache;

import com.huawei.musiclogic.model.DownloadTask;

import java.util.List;

class ListTaskCollector implements TaskConsumer {
    private final List results;

    private final TaskMemCache owner;

    ListTaskCollector(TaskMemCache owner, List results) {
        this.owner = owner;
        this.results = results;
    }


    @Override
    public void accept(DownloadTask task) {
        results.add(task);
    }
}

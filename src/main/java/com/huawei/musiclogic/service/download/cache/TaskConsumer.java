/*
 * Callback that takes each task matched by a cache query, one call per task.
 */
package com.huawei.musiclogic.service.download.cache;

import com.huawei.musiclogic.model.DownloadTask;

public interface TaskConsumer {
    void accept(DownloadTask task);
}

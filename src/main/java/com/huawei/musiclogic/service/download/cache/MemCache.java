/*
 * Declares an in-memory store of download tasks grouped by provision code. A map is handed in by
 * initCache and dropped by clearCache, tasks are added and removed one at a time, and queries
 * filter by status or by a condition task.
 */
package com.huawei.musiclogic.service.download.cache;

import com.huawei.musiclogic.model.DownloadTask;

import java.util.List;
import java.util.Map;

public interface MemCache {
    boolean isInitialized();

    Map<String, List<DownloadTask>> getCacheMap();

    void clearCache();

    void initCache(Map<String, List<DownloadTask>> map);

    void addToCache(DownloadTask downloadTask);

    void removeFromCache(DownloadTask condition);

    List<DownloadTask> queryUnfinishedDownloadTasks();

    List<DownloadTask> queryFinishedDownloadTasks();

    List<DownloadTask> queryTasks(DownloadTask downloadTask, QueryLimit queryLimit);

    Map<String, List<DownloadTask>> queryTaskMap(DownloadTask downloadTask, QueryLimit queryLimit);
}

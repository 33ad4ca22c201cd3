/*
 * Download controller for MusicCache tasks. Its requests come from MusicCacheRequestCreater, and
 * any task handed to restoreTask is cancelled rather than kept.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.softclient.common.download.IDownloadRequestCreater;

public class MusicCacheController extends DownloadController {

    MusicCacheController() {
        super(DownloadTask.DownloadType.MusicCache);
    }

    @Override
    protected IDownloadRequestCreater createRequestCreater() {
        return new MusicCacheRequestCreater(this);
    }

    @Override
    protected void restoreTask(DownloadTask task) {
        // Cancellation goes by task id alone. The task's other state is not consulted.
        cancelTask(task.getTaskId());
    }
}

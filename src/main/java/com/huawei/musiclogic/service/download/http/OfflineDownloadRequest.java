/*
 * Creates OfflineDownloadTask instances for a given DownloadType, after making sure the directory
 * of the save path exists. The task reports to mDownloadCallback when it is set, and otherwise to
 * the request itself. Tasks run on a TaskManager built with argument 1 on first use and reused
 * after that. isSupportBreakpoint answers true for every request of this type.
 */
package com.huawei.musiclogic.service.download.http;

import android.content.Context;

import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.softclient.common.download.AbsDownloadRequest;
import com.huawei.softclient.common.download.interfaces.IHttpDownloadCallback;
import com.huawei.tep.component.task.ITask;
import com.huawei.tep.component.task.TaskManager;

public class OfflineDownloadRequest extends AbsDownloadRequest {
    private TaskManager taskManager;

    /**
     * Passed to each task, where it picks the header's file-type byte, the cipher flag and
     * first-buffer timing.
     */
    private DownloadType downloadType;

    /**
     * OfflineDownloadRequest.
     *
     * @param requestUrl requestUrl
     * @param savePath   savePath
     * @param callback   callback
     * @param softApi    softApi
     */
    public OfflineDownloadRequest(Context context, String requestUrl, String savePath, IHttpDownloadCallback callback,
                                  String softApi, DownloadType type) {
        super(context, requestUrl, savePath, callback, softApi);
        this.downloadType = type;
    }

    @Override
    protected ITask createTask() {
        ITask task = null;

        // make sure the path is ready;
        int indexSplash = savePath.lastIndexOf("/");
        // A savePath without '/' has no directory part, so no task is created and null is
        // returned.
        if (indexSplash < 0) {
            return null;
        } else {
            String fileDir = savePath.substring(0, indexSplash);
            FileUtils2.createDirs(fileDir);
            // The request itself is used as the callback only when no separate download callback
            // was given.
            task = new OfflineDownloadTask(this, mDownloadCallback == null ? this : mDownloadCallback, downloadType);
            ((OfflineDownloadTask) task).setFileName(savePath);
            return task;
        }
    }

    @Override
    protected TaskManager getTaskManager() {
        if (taskManager == null) {
            taskManager = new TaskManager(1);
        }

        return taskManager;
    }

    @Override
    public boolean isSupportBreakpoint() {
        // A constant answer: requests of this type always claim breakpoint support.
        return true;
    }
}

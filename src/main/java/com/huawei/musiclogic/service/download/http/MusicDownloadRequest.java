/*
 * Builds download requests for music files. Before a task is created, the directory of the save
 * path is made. The request then passes itself to a MusicDownloadTask as both the request and the
 * download callback, so task events come back to this request. Tasks run on a TaskManager built
 * with argument 1 on first use and reused after that.
 */
package com.huawei.musiclogic.service.download.http;

import android.content.Context;

import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.softclient.common.download.AbsDownloadRequest;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.softclient.common.download.interfaces.IHttpDownloadCallback;
import com.huawei.tep.component.task.ITask;
import com.huawei.tep.component.task.TaskManager;

/**
 * MusicDownloadRequest.
 */
public class MusicDownloadRequest extends AbsDownloadRequest {
    private DownloadManager downloadManager;

    /**
     * Stays null until the first call to getTaskManager.
     */
    private TaskManager taskManager;

    /**
     * MusicDownloadRequest.
     * @param requestUrl      requestUrl
     * @param savePath        savePath
     * @param callback        callback
     * @param softApi         softApi
     * @param downloadManager downloadManager
     */
    public MusicDownloadRequest(Context context, String requestUrl, String savePath, IHttpDownloadCallback callback,
                                String softApi, DownloadManager downloadManager) {
        super(context, requestUrl, savePath, callback, softApi);
        this.downloadManager = downloadManager;
    }

    @Override
    protected ITask createTask() {
        ITask task = null;

        // make sure the path is ready;
        int indexSplash = savePath.lastIndexOf("/");
        // A savePath with no '/' such as "song.mp3" has no directory part, so no task is made and
        // null is returned.
        if (indexSplash < 0) {
            return null;
        } else {
            // For "/sdcard/music/a.mp3" this gives "/sdcard/music", which is created before the
            // task writes into it.
            String fileDir = savePath.substring(0, indexSplash);
            FileUtils2.createDirs(fileDir);
            // This request works as both IHttpRequest and IHttpDownloadCallback, so progress and
            // results from the task return through it.
            task = new MusicDownloadTask(this, this, downloadManager);
            ((MusicDownloadTask) task).setFileName(savePath);
            return task;
        }
    }

    @Override
    protected TaskManager getTaskManager() {
        // Built on the first call and returned again on later calls for this request.
        if (taskManager == null) {
            taskManager = new TaskManager(1);
        }

        return taskManager;
    }
}

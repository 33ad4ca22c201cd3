/*
 * Runnable that carries a progress event for one DownloadTask to the listener's onProgress on the
 * main thread. It is posted by DownloadTaskDispatcher, and toString reports the dispatcher's
 * description of onProgress.
 */
package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.model.DownloadTask;

class ProgressNotifier implements Runnable {
    final DownloadTaskDispatcher dispatcher;
    final DownloadTaskListener listener;
    final DownloadTask task;

    ProgressNotifier(DownloadTaskDispatcher taskDispatcher, DownloadTaskListener taskListener, DownloadTask downloadTask) {
        super();
        dispatcher = taskDispatcher;
        listener = taskListener;
        task = downloadTask;
    }

    public void run()
    {
        listener.onProgress(task);
    }

    public String toString()
    {
        return dispatcher.describe("onProgress");
    }
}

/*
 * Subclasses implement start, pause and stop; each post method wraps the matching call in a
 * Runnable and hands it to MainThread.post, so the call runs later, not during post.
 */
package com.huawei.musiclogic.service.download.offline.task;

import com.huawei.musiclogic.schedule.api.MainThread;

/**
 * 离线下载的异步任务
 **/
public abstract class AsyncOfflineTask {

    public void postStart() {
        MainThread.post(new StartRunnable(this));
    }

    public void postPause() {
        MainThread.post(new PauseRunnable(this));
    }

    public void postStop() {
        MainThread.post(new StopRunnable(this));
    }

    public abstract void start();

    public abstract void pause();

    public abstract void stop();
}

/*
 * Forwards each download task event (start, progress, pause, queuing, complete, cancel and
 * connection error) to one DownloadTaskListener, the SafeCallback target. Every notify method
 * follows the same steps: it reads the target and drops the event if that is null. Otherwise it
 * posts a notifier that calls the matching listener method on the main thread.
 */
package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.MainThread;
import com.huawei.musiclogic.schedule.api.SafeCallback;

/**
 * 下载任务状态回调的分发器
 *
 */
public class DownloadTaskDispatcher extends SafeCallback<DownloadTaskListener> {
    /**
     * Stored and returned only; none of these methods reads it to order events.
     */
    private int priority;

    /**
     * The listener is fixed at creation; DownloadDispatcher.setTaskListener builds a new
     * dispatcher rather than changing this one.
     */
    public static DownloadTaskDispatcher createWithListener(DownloadTaskListener listener) {
        DownloadTaskDispatcher dispatcher = new DownloadTaskDispatcher();
        dispatcher.setTarget(listener);
        return dispatcher;
    }

    /**
     * The target is read once and passed to the notifier, so the posted call goes to the listener
     * present now, even if the target changes before the main thread runs it.
     */
    public void notifyCancel(DownloadTask task) {
        DownloadTaskListener listener = getTarget();
        if (listener != null) {
            MainThread.post(new CancelNotifier(this, listener, task));
        }
    }

    public void notifyComplete(DownloadTask task) {
        DownloadTaskListener listener = getTarget();
        if (listener != null) {
            MainThread.post(new CompleteNotifier(this, listener, task));
        }
    }

    public void notifyConnError(DownloadTask task) {
        DownloadTaskListener listener = getTarget();
        if (listener != null) {
            MainThread.post(new ConnErrorNotifier(this, listener, task));
        }
    }

    public void notifyStart(DownloadTask task) {
        DownloadTaskListener listener = getTarget();
        if (listener != null) {
            MainThread.post(new StartNotifier(this, listener, task));
        }
    }

    public void notifyPause(DownloadTask task) {
        DownloadTaskListener listener = getTarget();
        if (listener != null) {
            MainThread.post(new PauseNotifier(this, listener, task));
        }
    }

    public void notifyProgress(DownloadTask task) {
        DownloadTaskListener listener = getTarget();
        if (listener != null) {
            MainThread.post(new ProgressNotifier(this, listener, task));
        }
    }

    public void notifyQueuing(DownloadTask task) {
        DownloadTaskListener listener = getTarget();
        if (listener != null) {
            MainThread.post(new QueuingNotifier(this, listener, task));
        }
    }

    public boolean equals(Object pValue)
    {
        return super.equals(pValue);
    }

    public int getPriority()
    {
        return priority;
    }

    public int hashCode()
    {
        return super.hashCode();
    }

    public void setPriority(int i)
    {
        priority = i;
    }
}

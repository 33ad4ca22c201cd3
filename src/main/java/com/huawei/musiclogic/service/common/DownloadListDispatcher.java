/*
 * Forwards download list changes to one OnChangeListener held as the SafeCallback target, and runs
 * each notification on the main thread.
 */
package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.MainThread;
import com.huawei.musiclogic.schedule.api.SafeCallback;

import java.util.List;

/**
 * 下载任务列表变化的分发器。
 */
public class DownloadListDispatcher extends SafeCallback<OnChangeListener> {
    private int priority;

    public static DownloadListDispatcher createWithListener(OnChangeListener listener) {
        DownloadListDispatcher dispatcher = new DownloadListDispatcher();
        dispatcher.setTarget(listener);
        return dispatcher;
    }

    /**
     * The listener is read once here and captured in the posted ListChangedNotifier. With no
     * target the change is dropped, and the list reference itself is handed on, not copied.
     */
    public void notifyChange(List<DownloadTask> list) {
        OnChangeListener listener = getTarget();
        if (listener != null) {
            MainThread.post(new ListChangedNotifier(this, listener, list));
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

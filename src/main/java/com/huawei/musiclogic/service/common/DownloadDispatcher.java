/*
 * CallbackBinding that also carries what a download request needs. It holds an optional list
 * dispatcher and task dispatcher for change and status events, an auto-start flag that starts
 * true, and a queue name that starts as "default".
 */
package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.schedule.api.CallbackBinding;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;

public class DownloadDispatcher extends CallbackBinding {
    private DownloadListDispatcher listDispatcher;
    private DownloadTaskDispatcher taskDispatcher;

    private boolean autoStart = true;
    private String queueName = "default";

    public DownloadDispatcher(Object host, ScheduleCallback callback) {
        super(host, callback);
    }

    public DownloadListDispatcher getListDispatcher() {
        return listDispatcher;
    }

    /**
     * Each call builds a new DownloadListDispatcher and replaces any earlier one; until the first
     * call getListDispatcher returns null.
     */
    @SuppressWarnings("unchecked")
    public void setListListener(OnChangeListener listener) {
        listDispatcher = DownloadListDispatcher.createWithListener(listener);
    }

    public DownloadTaskDispatcher getTaskDispatcher() {
        return taskDispatcher;
    }

    /**
     * Works like setListListener: any previous task dispatcher is replaced, and getTaskDispatcher
     * is null before the first call.
     */
    @SuppressWarnings("unchecked")
    public void setTaskListener(DownloadTaskListener listener) {
        taskDispatcher = DownloadTaskDispatcher.createWithListener(listener);
    }

    /**
     * Returns this so settings can be chained, e.g. setAutoStart(false).setQueueName(name).
     */
    public DownloadDispatcher setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public String getQueueName() {
        return queueName;
    }

    public DownloadDispatcher setQueueName(String queueName) {
        this.queueName = queueName;
        return this;
    }
}

package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;

/**
 * A callback that receives each command result as a TaskResponse; pause and cancel are ignored.
 */
public abstract class BaseDownloadListener<T> implements ScheduleCallback {

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        onTaskCallback(new TaskResponse<T>((DownloadRequest2) result));
    }

    @Override
    public void onPause(PauseReason reason, String continueId, Object... args) {
    }

    @Override
    public void onCancel(PauseReason reason) {
    }

    public abstract void onTaskCallback(TaskResponse<T> response);
}

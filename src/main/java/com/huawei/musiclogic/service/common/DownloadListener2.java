package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;

/**
 * A callback that needs only the outcome of a command: every result arrives in onComplete, pause
 * and cancel are ignored. It is no registered host, so the dispatcher holds it strongly.
 */
public abstract class DownloadListener2 implements ScheduleCallback {

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        onComplete((DownloadRequest2) result);
    }

    @Override
    public void onPause(PauseReason reason, String continueId, Object... args) {
    }

    @Override
    public void onCancel(PauseReason reason) {
    }

    public abstract void onComplete(DownloadRequest2 result);
}

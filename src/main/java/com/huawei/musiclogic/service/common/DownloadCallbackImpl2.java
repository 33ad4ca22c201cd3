package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;

/**
 * A hosted callback that splits results: valid ones go to onResponse, the others to onFail. Both do
 * nothing here; pause and cancel are ignored.
 */
public class DownloadCallbackImpl2 extends HostedCallback {

    public DownloadCallbackImpl2(HostRegistry registry) {
        super(registry);
    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        DownloadRequest2 request = (DownloadRequest2) result;
        if (request.valid) {
            onResponse(request);
        } else {
            onFail(request);
        }
    }

    @Override
    public void onPause(PauseReason reason, String continueId, Object... args) {
    }

    @Override
    public void onCancel(PauseReason reason) {
    }

    public void onResponse(DownloadRequest2 result) {
    }

    public void onFail(DownloadRequest2 result) {
    }
}

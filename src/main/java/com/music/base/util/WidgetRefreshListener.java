/*
 * Callback for the application data request started by refreshAppData. It refreshes the sliding
 * menu only when the returned DownloadRequest2 is valid, and it ignores cancel and pause.
 */
package com.music.base.util;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.ui.app.main.widget.SlidingMenuManager;

/**
 * Refreshes the sliding menu when the request succeeds.
 *
 */
final class WidgetRefreshListener implements ScheduleCallback {
    @Override
    public void onCancel(PauseReason message) {
    }

    @Override
    public void onResult(ScheduleResult result, Object... param) {
        // The result is cast to DownloadRequest2, so this callback expects results of that type
        // only.
        DownloadRequest2 request = (DownloadRequest2) result;
        if (request.valid) {
            SlidingMenuManager.getInstance().refreshMenus();
        }
    }

    @Override
    public void onPause(PauseReason reason, String data, Object... param) {
    }
}

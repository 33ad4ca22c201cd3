/*
 * Handles the scheduled result of the cached music list query. On a valid result it replaces
 * SubscriptionLogic's cacheMusicList with the list passed as the first attachment, then calls
 * cancelCacheTasks with the given DownloadTaskManager. Pause and cancel notices are ignored.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.download.DownloadTaskManager;

import java.util.List;

class CacheMusicListCallback implements ScheduleCallback {
    final DownloadTaskManager downloadLogic;
    final SubscriptionLogic logic;

    CacheMusicListCallback(SubscriptionLogic logic, DownloadTaskManager downloadLogic) {
        this.logic = logic;
        this.downloadLogic = downloadLogic;
    }

    @Override
    public void onPause(PauseReason reason, String detail, Object... attachments) {
    }

    @Override
    public void onResult(ScheduleResult result, Object... attachments) {
        // An invalid result changes nothing, and no tasks are cancelled.
        if (((DownloadRequest2) result).valid) {
            if (this.logic.cacheMusicList != null) {
                this.logic.cacheMusicList.clear();
            }
            // With no attachments the list is left cleared, so a valid result without attachments
            // ends with an empty cacheMusicList.
            if (attachments != null && attachments.length > 0) {
                this.logic.cacheMusicList.addAll((List) attachments[0]);
            }
            // This runs only on a valid result and only after the list has been replaced.
            this.logic.cancelCacheTasks(this.downloadLogic);
        }
    }

    @Override
    public void onCancel(PauseReason reason) {
    }
}

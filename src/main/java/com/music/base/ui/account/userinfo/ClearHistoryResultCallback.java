/*
 * Reacts to a finished request started from a ClearHistoryDialogListener. The outcome is always
 * shown as a short toast, and only a valid result makes the owning activity fetch the user info
 * again.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.util.ToastUtil;

class ClearHistoryResultCallback extends SimpleHostedLogicCallback {
    final ClearHistoryDialogListener owner;

    ClearHistoryResultCallback(ClearHistoryDialogListener dialogListener) {
        // The listener's activity is the enclosing instance that the inner
        // SimpleHostedLogicCallback superclass requires.
        dialogListener.activity.super(dialogListener.activity);
        owner = dialogListener;
    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        DownloadRequest2 request = (DownloadRequest2) result;
        ToastUtil.showResultToastShort(request);
        if (result.valid) {
            owner.activity.requestUserInfo();
        }
    }
}

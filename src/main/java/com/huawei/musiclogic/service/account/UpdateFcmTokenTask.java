/*
 * Sends the stored FCM token to the server as an UpdateFCMTokenReq. The task extends
 * UnloginCheckedTask and does its work in execute2, so the base class decides when that runs. The
 * token is final and set once per task instance.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.musicinfo.updateFCMToken.UpdateFCMTokenReq;

class UpdateFcmTokenTask extends UnloginCheckedTask {

    final AccountLogic accountLogic;
    final DownloadDispatcher serviceContext;
    final String fcmToken;

    UpdateFcmTokenTask(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context, String fcmToken) {
        super(callback);
        this.accountLogic = accountLogic;
        this.serviceContext = context;
        this.fcmToken = fcmToken;
    }

    @Override
    protected void execute2(Object... args) {
        // The request gets a null callback, so this task does not observe the server's reply.
        UpdateFCMTokenReq request = new UpdateFCMTokenReq(this.serviceContext, null);
        request.setFcmToken(this.fcmToken);
        request.send();
    }
}

package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.openmusicaccount.OpenMusicAccountReq;

/**
 * Fields are not final and no constructor sets them, so the caller must assign them before
 * execution. Unset ones are passed to the request as null.
 */
class OpenMusicAccountTask extends Command{
    DownloadDispatcher serviceContext;
    String phoneNum;
    String accountPassword;
    String validateCode;
    AccountLogic accountLogic;

    @Override
    protected void doExecute(Object... objects) {
        OpenMusicAccountReq paramDownloadRequest = new OpenMusicAccountReq(this.serviceContext, new OpenMusicAccountCallback(this, this.serviceContext));
        // Auto-login is always on and club opening always off. Only the phone number, password and
        // validate code vary.
        paramDownloadRequest.setAutoLogin(true);
        paramDownloadRequest.setPhoneNum(this.phoneNum);
        paramDownloadRequest.setAccountPassword(this.accountPassword);
        paramDownloadRequest.setOpenClub(false);
        paramDownloadRequest.setValidateCode(this.validateCode);
        paramDownloadRequest.send();
    }
}

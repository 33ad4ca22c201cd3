/*
 * Sends an account-opening request from a phone number, password and validation code, with
 * auto-login switched on. The fields have no constructor here and are package-visible, so they
 * must be assigned before the command executes.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.openmusicaccount.OpenMusicAccountReq;

class OpenMusicAccountTask extends Command{
    DownloadDispatcher serviceContext;
    String phoneNum;
    String accountPassword;
    String validateCode;
    AccountLogic accountLogic;

    @Override
    protected void doExecute(Object... objects) {
        OpenMusicAccountReq request = new OpenMusicAccountReq(this.serviceContext, new OpenMusicAccountCallback(this, this.serviceContext));
        // Fixed to true for every request this task sends, unlike the caller-supplied fields.
        request.setAutoLogin(true);
        request.setPhoneNum(this.phoneNum);
        request.setAccountPassword(this.accountPassword);
        // Fixed to false, so the request opens only the account.
        request.setOpenClub(false);
        request.setValidateCode(this.validateCode);
        request.send();
    }
}

/*
 * Sends a password check that carries checkCode, and CheckUserPasswordCallback receives the reply.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.checkuserpassword.CheckUserPasswordReq;

class CheckUserPasswordCommand extends Command {
    /**
     * No constructor assigns these fields. The creator must set context and checkCode before the
     * command runs, or the request is built with nulls.
     */
    DownloadDispatcher context;
    String checkCode;

    @Override
    protected void doExecute(Object... args) {

        CheckUserPasswordReq req = new CheckUserPasswordReq(this.context, new CheckUserPasswordCallback(this, this.context));
        req.setCheckCode(this.checkCode);
        req.send();
    }
}

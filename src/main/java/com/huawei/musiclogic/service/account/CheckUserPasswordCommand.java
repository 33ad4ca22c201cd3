package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.checkuserpassword.CheckUserPasswordReq;
import com.huawei.musicsdk.request.login.checkuserpassword.CheckUserPasswordRsp;

/**
 * There is no constructor. context and checkCode must be assigned before execution, because the
 * request and bridge are built from them in doExecute.
 */
class CheckUserPasswordCommand extends Command {
    DownloadDispatcher context;
    String checkCode;

    @Override
    protected void doExecute(Object... args) {

        CheckUserPasswordReq req = new CheckUserPasswordReq(this.context, new SimpleCallbackBridge<CheckUserPasswordRsp>(this.context) {
            protected void onSuccess(CheckUserPasswordRsp rsp) {
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.CheckPswFinish, CallbackResult.SUCCESS);

            }

            @Override
            protected void onFailure(CheckUserPasswordRsp rsp) {
                LoginError error = LoginError.fromCode(rsp.getRetCode());
                // The failure echoes the check code back to listeners, while success carries only
                // SUCCESS.
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.CheckPswFail, new CallbackResult(error, CheckUserPasswordCommand.this.checkCode));
            }
        });
        req.setCheckCode(this.checkCode);
        req.send();
    }
}

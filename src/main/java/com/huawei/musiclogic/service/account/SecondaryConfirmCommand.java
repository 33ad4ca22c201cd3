package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.secondaryconfirm.SecondaryConfirmReq;
import com.huawei.musicsdk.request.useroper.secondaryconfirm.SecondaryConfirmRsp;

/**
 * Sends the confirmation type after the login check. Failed requests produce SecondaryConfirmFail.
 */
class SecondaryConfirmCommand extends com.huawei.musiclogic.service.common.LoginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String type;

    SecondaryConfirmCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context, String type) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onExecuteAfterCheck(Object... args) {

        SecondaryConfirmReq req = new SecondaryConfirmReq(this.context, new SimpleCallbackBridge<SecondaryConfirmRsp>(this.context) {
            protected void onSuccess(SecondaryConfirmRsp rsp) {
                // SecondaryConfirmFinish is raised even when isResult() is false. The boolean
                // travels inside the result, so listeners must check it rather than rely on the
                // event name.
                boolean result = rsp.isResult();
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.SecondaryConfirmFinish, new CallbackResult(result));
            }

            @Override
            protected void onFailure(SecondaryConfirmRsp rsp) {
                LoginError error = LoginError.fromCode(rsp.getRetCode());
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.SecondaryConfirmFail, new CallbackResult(error));
            }
        });
        req.setType(type);
        req.send();
    }
}

package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.unbounduseraccount.UnBoundUserAccountReq;
import com.huawei.musicsdk.request.useroper.unbounduseraccount.UnBoundUserAccountRsp;

/**
 * Extends Command directly, so no login check runs before the unbind request.
 */
class UnbindAccountCommand extends Command {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String unBoundUserType;

    UnbindAccountCommand(AccountLogic accountLogic, DownloadDispatcher context, String unBoundUserType) {
        this.accountLogic = accountLogic;
        this.context = context;
        this.unBoundUserType = unBoundUserType;
    }

    @Override
    protected void doExecute(Object... args) {

        UnBoundUserAccountReq req = new UnBoundUserAccountReq(this.context, new SimpleCallbackBridge<UnBoundUserAccountRsp>(this.context) {
            protected void onSuccess(UnBoundUserAccountRsp rsp) {
                // Both outcomes echo the unbound type so listeners can tell which binding the
                // event concerns. On success, the slot that the failure path uses for the error is
                // null.
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.UnbindFinish, new CallbackResult(null, UnbindAccountCommand.this.unBoundUserType));
            }

            @Override
            protected void onFailure(UnBoundUserAccountRsp rsp) {
                LoginError error = LoginError.fromCode(rsp.getRetCode());
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.UnbindFail, new CallbackResult(error, UnbindAccountCommand.this.unBoundUserType));
            }
        });
        req.setUnBoundUserType(this.unBoundUserType);
        req.send();
    }
}

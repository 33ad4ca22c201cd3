package com.huawei.musiclogic.service.account;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.bounduseraccount.BoundUserAccountReq;
import com.huawei.musicsdk.request.login.bounduseraccount.BoundUserAccountRsp;

/**
 * Sends a bound-user-account request once the login check inherited from LoginCheckedTask passes.
 * The outcome is reported on the dispatcher's command callback as PhoneBindFinish or
 * PhoneBindFail.
 */
class BindAccountCommand extends com.huawei.musiclogic.service.common.LoginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String bindAccountType;
    final String account;
    final String uid;
    final String loginAccountType;
    final String validateCode;
    final String accountPassword;

    BindAccountCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context, String bindAccountType, String account, String uid, String loginAccountType, String validateCode, String accountPassword) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
        this.bindAccountType = bindAccountType;
        this.account = account;
        this.uid = uid;
        this.loginAccountType = loginAccountType;
        this.validateCode = validateCode;
        this.accountPassword = accountPassword;
    }

    @Override
    protected void onExecuteAfterCheck(Object... args) {
        BoundUserAccountReq req = new BoundUserAccountReq(this.context, new SimpleCallbackBridge<BoundUserAccountRsp>(this.context) {
            @Override
            protected void onFailure(BoundUserAccountRsp rsp) {
                // The whole response is logged before the error is mapped, so the server's return
                // code and message reach the log even if the mapping loses detail.
                Logger2.error("AccountLogic", "bind account error: " + rsp.toString());
                LoginError error = LoginError.fromCode(rsp.getRetCode());
                // The failure carries both the mapped LoginError and the server's own message
                // text.
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.PhoneBindFail, new CallbackResult(error, rsp.getRetMsg()));
            }

            @Override
            protected void onSuccess(BoundUserAccountRsp rsp) {
                Logger2.warn("AccountLogic", "bind account success ");
                // Success carries only the shared SUCCESS result. No account state is changed
                // here.
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.PhoneBindFinish, CallbackResult.SUCCESS);
            }
        });
        req.setUid(this.uid);
        req.setLoginAccountType(this.loginAccountType);
        req.setAccount(this.account);
        req.setValidateCode(this.validateCode);
        req.setBindAccountType(this.bindAccountType);
        req.setAccountPassword(this.accountPassword);
        req.send();
    }
}

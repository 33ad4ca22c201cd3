/*
 * Carries six strings for an account binding and copies them unchanged onto a BoundUserAccountReq
 * when the command runs.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.bounduseraccount.BoundUserAccountReq;

/**
 * Sends a bound-user-account request once the login check inherited from LoginCheckedTask passes.
 * The outcome is reported on the dispatcher's callback by BindAccountCallback, which on
 * success stores the bound account and raises BindSuccess.
 */
class BindAccountCommand extends com.huawei.musiclogic.service.common.UnloginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String bindAccountType;
    final String account;
    final String uid;
    final String loginAccountType;
    final String validateCode;
    final String accountPassword;

    /**
     * callback goes to the base class. Every other argument is stored in a final field that only
     * execute2 reads.
     */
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
    protected void execute2(Object... args) {
        // BindAccountCallback is given this command, so it is tied to the command whose fields
        // were sent.
        BoundUserAccountReq req = new BoundUserAccountReq(this.context, new BindAccountCallback(this, this.context));
        req.setUid(this.uid);
        req.setLoginAccountType(this.loginAccountType);
        req.setAccount(this.account);
        req.setValidateCode(this.validateCode);
        req.setBindAccountType(this.bindAccountType);
        // No field is checked before it is copied, so null or empty values reach the setters
        // exactly as given. validateCode and accountPassword are both set whichever one the
        // binding uses.
        req.setAccountPassword(this.accountPassword);
        req.send();
    }
}

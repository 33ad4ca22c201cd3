/*
 * Unbinds one account type from the user. unBoundUserType goes onto an UnBoundUserAccountReq that
 * is sent directly, with UnbindAccountCallback handling the reply. It extends Command directly, so
 * no login check runs first.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.unbounduseraccount.UnBoundUserAccountReq;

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

        UnBoundUserAccountReq req = new UnBoundUserAccountReq(this.context, new UnbindAccountCallback(this, this.context));
        // The type string is copied unchanged, and nothing is done for null or empty values.
        req.setUnBoundUserType(this.unBoundUserType);
        req.send();
    }
}

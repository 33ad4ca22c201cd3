/*
 * Sends one confirmation type in execute2, after the UnloginCheckedTask base check has run.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.secondaryconfirm.SecondaryConfirmReq;

/**
 * Sends the confirmation type after the login check. SecondaryConfirmCallback passes on
 * whether the order needs a second confirmation.
 */
class SecondaryConfirmCommand extends com.huawei.musiclogic.service.common.UnloginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String type;

    /**
     * callback goes to the base class, and type is kept for the request.
     */
    SecondaryConfirmCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context, String type) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void execute2(Object... args) {

        SecondaryConfirmReq req = new SecondaryConfirmReq(this.context, new SecondaryConfirmCallback(this, this.context));
        // type is passed on unchecked, so null or empty reaches the setter.
        req.setType(type);
        req.send();
    }
}

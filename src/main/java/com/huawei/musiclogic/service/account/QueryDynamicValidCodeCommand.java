/*
 * Requests the app's dynamic validation code with no parameters, sending the request directly and
 * without a login check.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.queryappdynamicvalidcode.QueryAppDynamicValidCodeReq;

/**
 * Sends the request; DynamicValidCodeCallback stores the auto-login number and code it answers.
 */
class QueryDynamicValidCodeCommand extends Command {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;

    /**
     * Stores only what doExecute needs to build the request and its callback.
     */
    QueryDynamicValidCodeCommand(AccountLogic accountLogic, DownloadDispatcher context) {
        this.accountLogic = accountLogic;
        this.context = context;
    }

    @Override
    protected void doExecute(Object... args) {
        // No setter is called, so the request goes out with whatever its own construction
        // supplies.
        QueryAppDynamicValidCodeReq req = new QueryAppDynamicValidCodeReq(this.context, new DynamicValidCodeCallback(this, this.context)) ;
        req.send();
    }
}

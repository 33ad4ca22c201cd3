/*
 * Command that, when executed, sends a GetMsisdnRequest for the dispatcher and routes the reply to
 * a MsisdnQueryCallback holding this task; AccountLogic.queryMsisdn creates and runs it.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.getmsisdn.GetMsisdnRequest;

class MsisdnQueryTask extends Command {

    final AccountLogic accountLogic;

    final DownloadDispatcher request;

    MsisdnQueryTask(AccountLogic accountLogic, DownloadDispatcher request) {
        this.accountLogic = accountLogic;
        this.request = request;
    }

    @Override
    protected void doExecute(Object... params) {
        final GetMsisdnRequest queryMsisdnReq = new GetMsisdnRequest(
            request, new MsisdnQueryCallback(this, request));
        queryMsisdnReq.send();
    }
}

/*
 * Prepares a push-message query without sending it. A GetPushMessageReq with no callback goes into
 * a PushMessageFetcher, the fetcher goes into a DownloadRequest2, and deliverResult passes that to
 * the dispatcher's callback. No login check runs first.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.huawei.musicsdk.request.musicinfo.getpushmessage.GetPushMessageReq;

class GetPushMessageCommand extends com.huawei.musiclogic.schedule.api.Command {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;

    GetPushMessageCommand(AccountLogic accountLogic, DownloadDispatcher context) {
        this.accountLogic = accountLogic;
        this.context = context;
    }

    @Override
    protected void doExecute(Object... args) {

        GetPushMessageReq req = new GetPushMessageReq(this.context, null);
        DataFetcher<NoticeMessageInfo> fetcher = new PushMessageFetcher(this, 30, this.context);
        fetcher.setRequest(req);
        DownloadRequest2 request = new DownloadRequest2(this.context);
        request.fetcher = fetcher;
        // Nothing is sent here. The dispatcher's callback receives the request that holds the
        // fetcher.
        this.context.getCallback().deliverResult(request);
    }
}

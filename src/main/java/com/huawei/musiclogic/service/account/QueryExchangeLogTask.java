package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.UserExchangeLog;
import com.huawei.musicsdk.request.useroper.queryexchangedommoditylog.QueryExchangeCommodityLogReq;

/**
 * Builds the exchange-commodity-log query and queues it. The result is not handled in this method
 * but in ExchangeLogFetcher, which is given this task.
 */
class QueryExchangeLogTask extends UnloginCheckedTask {

    final AccountLogic accountLogic;
    final DownloadDispatcher serviceContext;

    QueryExchangeLogTask(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context) {
        super(callback);

        this.accountLogic = accountLogic;
        this.serviceContext = context;
    }

    @Override
    protected void execute2(Object... args) {
        QueryExchangeCommodityLogReq request = new QueryExchangeCommodityLogReq(this.serviceContext, null);
        DataFetcher<UserExchangeLog> fetcher = new ExchangeLogFetcher(this, 30, this.serviceContext);
        // The request is attached to the fetcher, and the fetcher to the download request, before
        // queuing, so the queued item carries both.
        fetcher.setRequest(request);
        DownloadRequest2 downloadRequest = new DownloadRequest2(this.serviceContext);
        downloadRequest.fetcher = fetcher;//查询
        // Handed to the dispatcher's callback rather than sent with send() as the other account
        // tasks do.
        this.serviceContext.getCallback().deliverResult(downloadRequest);
    }
}

/*
 * Prepares a commodity-info query without sending it. A BatchQueryCommodityInfoReq with no
 * callback goes into a CommodityInfoFetcher, the fetcher goes into a DownloadRequest2, and
 * deliverResult passes that request to the dispatcher's callback. It extends Command directly, so
 * no login check runs first.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.CommodityInfo;
import com.huawei.musicsdk.request.useroper.batchquerycommodityinfo.BatchQueryCommodityInfoReq;

class BatchQueryCommodityCommand extends com.huawei.musiclogic.schedule.api.Command {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;

    BatchQueryCommodityCommand(AccountLogic accountLogic, DownloadDispatcher context) {
        this.accountLogic = accountLogic;
        this.context = context;
    }

    @Override
    protected void doExecute(Object... args) {

        // The request gets no callback here, and its only path onward is through the fetcher.
        BatchQueryCommodityInfoReq req = new BatchQueryCommodityInfoReq(this.context, null);
        // The fetcher gets this command and 30, the same value the other paged fetchers in this
        // package receive.
        DataFetcher<CommodityInfo> fetcher = new CommodityInfoFetcher(this, 30, this.context);
        fetcher.setRequest(req);
        DownloadRequest2 request = new DownloadRequest2(this.context);
        request.fetcher = fetcher;
        // Handed to the dispatcher's callback, which fetches the pages; not sent directly.
        this.context.getCallback().deliverResult(request);
    }
}

/*
 * Builds a notice-message query for messageType after the UnloginCheckedTask check. The request
 * goes through a NoticeMsgFetcher and a DownloadRequest2 to the dispatcher's callback rather than
 * being sent. It differs from QueryNoticeListCommand, which sends one request with fixed slice
 * values.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.huawei.musicsdk.request.musicinfo.querynoticemsg.QueryNoticeMsgReq;

class QueryNoticeMsgCommand extends com.huawei.musiclogic.service.common.UnloginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String messageType;

    QueryNoticeMsgCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context, String messageType) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
        this.messageType = messageType;
    }

    @Override
    protected void execute2(Object... args) {

        // No callback is attached to the request. Its only route onward is the fetcher.
        QueryNoticeMsgReq req = new QueryNoticeMsgReq(this.context, null);
        DataFetcher<NoticeMessageInfo> fetcher = new NoticeMsgFetcher(this, 30, this.context);
        // messageType is set on req before setRequest hands req to the fetcher.
        req.setMessageType(QueryNoticeMsgCommand.this.messageType);
        fetcher.setRequest(req);
        DownloadRequest2 request = new DownloadRequest2(this.context);
        request.fetcher = fetcher;
        // Nothing is sent here. The dispatcher's callback receives the request that holds the
        // fetcher.
        this.context.getCallback().deliverResult(request);
    }
}

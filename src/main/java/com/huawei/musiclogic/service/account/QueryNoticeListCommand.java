/*
 * Queries one fixed slice of notice messages of messageType and sends the request directly.
 * NoticeListCallback handles the reply, and no login check runs first.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.querynoticemsg.QueryNoticeMsgReq;

class QueryNoticeListCommand extends com.huawei.musiclogic.schedule.api.Command {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String messageType;

    QueryNoticeListCommand(AccountLogic accountLogic, DownloadDispatcher context, String messageType) {
        this.accountLogic = accountLogic;
        this.context = context;
        this.messageType = messageType;
    }

    @Override
    protected void doExecute(Object... args) {

        QueryNoticeMsgReq req = new QueryNoticeMsgReq(this.context, new NoticeListCallback(this, this.context));
        req.setMessageType(QueryNoticeListCommand.this.messageType);
        // The two strings "10" and "1" are fixed. QueryNoticeMsgCommand sets neither and passes
        // its request to a NoticeMsgFetcher instead.
        req.setNoteNo("10");
        req.setStartNote("1");
        req.send();
    }
}

package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.querynoticemsg.QueryNoticeMsgReq;
import com.huawei.musicsdk.request.musicinfo.querynoticemsg.QueryNoticeMsgRsp;

import java.util.List;

/**
 * Sends the same QueryNoticeMsgReq as QueryNoticeMsgCommand, but directly, with no login check and
 * no fetcher.
 */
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

        QueryNoticeMsgReq req = new QueryNoticeMsgReq(this.context, new SimpleCallbackBridge<QueryNoticeMsgRsp>(this.context) {
            protected void onSuccess(QueryNoticeMsgRsp rsp) {
                // The raw, untyped list is forwarded with no null check.
                List messages = rsp.getNoticeMessageInfoList();
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.QueryNoticeListFinish, new CallbackResult(messages));
            }

            @Override
            protected void onFailure(QueryNoticeMsgRsp rsp) {
                LoginError error = LoginError.fromCode(rsp.getRetCode());
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.QueryNoticeListFail, new CallbackResult(error));
            }
        });
        req.setMessageType(QueryNoticeListCommand.this.messageType);
        // NoteNo and StartNote are fixed at "10" and "1", so every call asks for the same slice.
        req.setNoteNo("10");
        req.setStartNote("1");
        req.send();
    }
}

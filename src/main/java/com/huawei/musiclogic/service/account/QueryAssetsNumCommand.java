package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.queryassetsnum.QueryAssetsNumReq;
import com.huawei.musicsdk.request.useroper.queryassetsnum.QueryAssetsNumRsp;

/**
 * Runs after the login check and sets no request parameters. Success passes the whole
 * QueryAssetsNumRsp, so listeners read the counts from it.
 */
class QueryAssetsNumCommand extends com.huawei.musiclogic.service.common.LoginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;

    QueryAssetsNumCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
    }

    @Override
    protected void onExecuteAfterCheck(Object... args) {
        new QueryAssetsNumReq(this.context, new SimpleCallbackBridge<QueryAssetsNumRsp>(this.context) {
            protected void onSuccess(QueryAssetsNumRsp rsp) {
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.QueryAssetsNumFinish, new CallbackResult(rsp));
            }

            @Override
            protected void onFailure(QueryAssetsNumRsp rsp) {
                LoginError error = LoginError.fromCode(rsp.getRetCode());
                // The failure carries only the mapped LoginError.
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.QueryAssetsNumFail, new CallbackResult(error));
            }
        }).send();
    }
}

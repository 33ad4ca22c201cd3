package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.drawlottery.DrawLotteryReq;
import com.huawei.musicsdk.request.useroper.drawlottery.DrawLotteryRsp;

/**
 * Draws for one activity after the login check. ForUpdateCommand marks the request as
 * state-changing.
 */
class DrawLotteryCommand extends com.huawei.musiclogic.service.common.LoginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String activityId;

    DrawLotteryCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context, String activityId) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
        this.activityId = activityId;
    }

    @Override
    protected void onExecuteAfterCheck(Object... args) {

        DrawLotteryReq req = new DrawLotteryReq(this.context, new SimpleCallbackBridge<DrawLotteryRsp>(this.context, CommandType.ForUpdateCommand) {
            protected void onSuccess(DrawLotteryRsp rsp) {
                // Success hands listeners the whole DrawLotteryRsp. Failure gives only the mapped
                // LoginError.
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.DrawLotteryFinish, new CallbackResult(rsp));
            }

            @Override
            protected void onFailure(DrawLotteryRsp rsp) {
                LoginError error = LoginError.fromCode(rsp.getRetCode());
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.DrawLotteryFail, new CallbackResult(error));
            }
        });
        // activityId is passed as given, with no empty check here.
        req.setActivityID(activityId);
        req.send();
    }
}

/*
 * Asks for a lottery draw for activityId. The request is built and sent in execute2 of the
 * UnloginCheckedTask base, and DrawLotteryCallback handles the reply.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.drawlottery.DrawLotteryReq;

class DrawLotteryCommand extends com.huawei.musiclogic.service.common.UnloginCheckedTask {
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
    protected void execute2(Object... args) {

        // ForUpdateCommand marks this call as a change. Profile reads in this package pass
        // ForQueryCommand instead.
        DrawLotteryReq req = new DrawLotteryReq(this.context, new DrawLotteryCallback(this, this.context, CommandType.ForUpdateCommand));
        req.setActivityID(activityId);
        req.send();
    }
}

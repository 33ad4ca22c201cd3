/*
 * Performs a score sign-in after the UnloginCheckedTask check. The request carries no parameters,
 * and ScoreSignInCallback handles the reply as an update.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.scoresignin.ScoreSignInReq;

class ScoreSignInCommand extends com.huawei.musiclogic.service.common.UnloginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;

    ScoreSignInCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
    }

    @Override
    protected void execute2(Object... args) {

        // ForUpdateCommand marks this as a change, the same marking DrawLotteryCommand and
        // ExchangeCommodityCommand use.
        ScoreSignInReq req = new ScoreSignInReq(this.context, new ScoreSignInCallback(this, this.context, CommandType.ForUpdateCommand));
        req.send();
    }
}

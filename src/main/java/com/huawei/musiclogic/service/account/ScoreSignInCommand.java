package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.scoresignin.ScoreSignInReq;
import com.huawei.musicsdk.request.useroper.scoresignin.ScoreSignInRsp;

/**
 * Signs in for score after the login check. ForUpdateCommand marks the request as changing server
 * state.
 */
class ScoreSignInCommand extends com.huawei.musiclogic.service.common.LoginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;

    ScoreSignInCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
    }

    @Override
    protected void onExecuteAfterCheck(Object... args) {

        ScoreSignInReq req = new ScoreSignInReq(this.context, new SimpleCallbackBridge<ScoreSignInRsp>(this.context, CommandType.ForUpdateCommand) {
            protected void onSuccess(ScoreSignInRsp rsp) {
                // The Finish event's result holds isPresentUserScore as a Boolean, not the
                // response object.
                boolean presentUserScore = rsp.isPresentUserScore();
                CallbackResult result = CallbackResult.SUCCESS;
                result.setResult(Boolean.valueOf(presentUserScore));
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.ScoreSignInFinish, result);
            }

            @Override
            protected void onFailure(ScoreSignInRsp rsp) {
                LoginError error = LoginError.fromCode(rsp.getRetCode());
                // The failure carries only the mapped LoginError, with no server message.
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.ScoreSignInFail, new CallbackResult(error));
            }
        });
        req.send();
    }
}

package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.LoginCheckedTask;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.huawei.musicsdk.request.userinfo.getmusicuserinfo.GetMusicUserInfoReq;
import com.huawei.musicsdk.request.userinfo.getmusicuserinfo.GetMusicUserInfoRsp;

/**
 * Fetches the current user's profile and copies it into AccountLogic. The base-class callback is
 * taken from context, so the two cannot differ.
 */
class GetUserProfileCommand extends LoginCheckedTask {
    final AccountLogic accountLogic;
    private DownloadDispatcher context;

    public GetUserProfileCommand(AccountLogic accountLogic, DownloadDispatcher context) {
        super(context.getCommandCallback());
        this.accountLogic = accountLogic;
        this.context = context;
    }

    @Override
    protected void onExecuteAfterCheck(Object... args) {
        // ForQueryCommand marks this as a read. Only onSuccess is overridden, so failures are left
        // to SimpleCallbackBridge's own handling.
        GetMusicUserInfoReq req = new GetMusicUserInfoReq(this.context, new SimpleCallbackBridge<GetMusicUserInfoRsp>(this.context, CommandType.ForQueryCommand) {
            protected void onSuccess(GetMusicUserInfoRsp rsp) {
                UserInfo userInfo = rsp.getUserInfo();
                // A success response without a UserInfo is reported as GetUserProfileFail with
                // UNKNOWN, and AccountLogic keeps its previous values.
                if(userInfo != null) {
                    // All four values are stored before the Finish event, so listeners reading
                    // AccountLogic see the new profile.
                    accountLogic.setCurrentUserInfo(userInfo);
                    accountLogic.setPhoneBound(rsp.isHWMobile());
                    accountLogic.setVip(rsp.isVip());
                    accountLogic.setSecondaryConfirmed(rsp.isSecondaryConfirm());
                    AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.GetUserProfileFinish, CallbackResult.SUCCESS);
                } else {
                    AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.GetUserProfileFail, CallbackResult.UNKNOWN);
                }

            }
        });
        req.setCacheStrategy(1);
        req.send();
    }
}

package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.userinfo.getmusicuserinfo.GetMusicUserInfoReq;

/**
 * Fetches the current user's profile and copies it into AccountLogic. The base-class callback is
 * taken from context, so the two cannot differ.
 */
class GetUserProfileCommand extends UnloginCheckedTask {
    final AccountLogic accountLogic;
    private DownloadDispatcher context;

    public GetUserProfileCommand(AccountLogic accountLogic, DownloadDispatcher context) {
        super(context.getCallback());
        this.accountLogic = accountLogic;
        this.context = context;
    }

    @Override
    protected void execute2(Object... args) {
        // ForQueryCommand marks this as a read. Only a success with user info is stored; failures
        // are left to SDKCallbackBridge's own handling.
        GetMusicUserInfoReq req = new GetMusicUserInfoReq(this.context, new GetUserProfileCallback(this, this.context, CommandType.ForQueryCommand));
        req.setCacheStrategy(1);
        req.send();
    }
}

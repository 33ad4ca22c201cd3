/*
 * Sends the held MusicUserInfo as an EditMusicUserInfoReq when execute2 runs. The reply goes to an
 * EditUserInfoCallback that is tied to this task and the same dispatcher and tagged
 * ForUpdateCommand. AccountLogic.submitUserInfo creates it with the dispatcher's callback and
 * chains a forced profile reload after it.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.userinfo.editmusicuserinfo.EditMusicUserInfoReq;

/**
 * 编辑用户信息的异步任务
 *
 */
class EditUserInfoTask extends UnloginCheckedTask {

    final AccountLogic accountLogic2;

    final DownloadDispatcher request;

    final MusicUserInfo userInfo;

    EditUserInfoTask(AccountLogic accountLogic, CommandCallback target, DownloadDispatcher request, MusicUserInfo userInfo) {
        super(target);
        this.accountLogic2 = accountLogic;
        this.request = request;
        this.userInfo = userInfo;
    }

    @Override
    protected void execute2(Object... objects) {
        final EditMusicUserInfoReq editUserRequest = new EditMusicUserInfoReq(
            request,
            new EditUserInfoCallback(this, request,
                CommandType.ForUpdateCommand));
        editUserRequest.setMusicUserInfo(userInfo);
        editUserRequest.send();
    }

}

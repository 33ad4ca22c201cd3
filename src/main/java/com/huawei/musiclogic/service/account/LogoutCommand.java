package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.musicuserlogout.MusicUserLogoutReq;

class LogoutCommand extends com.huawei.musiclogic.schedule.api.Command {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;

    LogoutCommand(AccountLogic accountLogic, DownloadDispatcher context) {
        this.accountLogic = accountLogic;
        this.context = context;
    }

    /**
     * Local logout does not wait for the server. Both response handlers are empty, and the steps
     * after send() run whatever the reply.
     */
    @Override
    protected void doExecute(Object... args) {

        MusicUserLogoutReq req = new MusicUserLogoutReq(this.context, new LogoutCallback(this, this.context));
        req.send();
        // LogoutFinish is raised before the flag and account data are cleared. dispatchEvent calls
        // the modules synchronously, so they still see the old account.
        this.accountLogic.dispatchEvent(ScheduleEvent.LogoutFinish);
        this.accountLogic.loggedInFlag = false;
        this.accountLogic.clearAccountData();
    }
}

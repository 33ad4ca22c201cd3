/*
 * Sends one music-user login request built from the credentials and flags fixed at construction.
 * All fields are final, so each task instance stands for a single login attempt. doExecute copies
 * every field into a MusicUserLoginReq, adds the device id when the account logic reports a custom
 * package, then sends the request. The response is left to the callback.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.request.login.musicuserlogin.MusicUserLoginReq;

class MusicUserLoginTask extends Command{

    final AccountLogic accountLogic;
    final DownloadDispatcher serviceContext;
    final String accountType;
    final String account;
    final int pswType;
    final String accountPassword;
    /**
     * Passed through unchanged to the request's force-login flag.
     */
    final boolean forceLogin;

    MusicUserLoginTask(AccountLogic accountLogic, DownloadDispatcher context, String accountType, String account, int pswType, String accountPassword, boolean forceLogin) {
        this.accountLogic = accountLogic;
        this.serviceContext = context;
        this.accountType = accountType;
        this.account = account;
        this.pswType = pswType;
        this.accountPassword = accountPassword;
        this.forceLogin = forceLogin;
    }

    @Override
    protected void doExecute(Object... objects) {
        // The response goes to MusicUserLoginCallback, which is given this task and the dispatcher.
        // doExecute itself reads no result.
        MusicUserLoginReq request = new MusicUserLoginReq(this.serviceContext, new MusicUserLoginCallback(this, this.serviceContext));

        request.setAccount(this.account);
        // pswType is held as an int but the request takes a string, so a value of 1 is sent as
        // "1".
        request.setPswType(String.valueOf(this.pswType));
        request.setAccountPassword(this.accountPassword);
        request.setAccountType(this.accountType);
        request.setForceLogin(this.forceLogin);
        //判断当前是否提供预置包，如果是则用IMEI登录
        if (this.accountLogic.isCustomPackage()) {
            request.setImei(SystemUtil.getDeviceId2());
        }
        // Sending comes last so the optional IMEI is already on the request when it leaves.
        request.send();
    }
}

package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.pldt.PldtReq;

/**
 * Sends the same PldtReq as PhoneValidateCommand. Only the reply's handler differs
 * (PhoneBindCallback also records the cloud user id).
 */
class PhoneBindCommand extends com.huawei.musiclogic.schedule.api.Command {
    DownloadDispatcher context;
    String phoneNumber;
    AccountLogic accountLogic;

    @Override
    protected void doExecute(Object... args) {

        PldtReq req = new PldtReq(this.context, this.phoneNumber, new PhoneBindCallback(this, this.context));
        req.send();
    }
}

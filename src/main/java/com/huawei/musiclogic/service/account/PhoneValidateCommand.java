package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.pldt.PldtReq;

/**
 * The creator assigns the fields. phoneNumber goes straight into the PldtReq constructor, and
 * the reply goes to PhoneValidateCallback.
 */
class PhoneValidateCommand extends Command {
    DownloadDispatcher context;
    String phoneNumber;
    AccountLogic accountLogic;

    @Override
    protected void doExecute(Object... args) {

        PldtReq req = new PldtReq(this.context, this.phoneNumber, new PhoneValidateCallback(this, this.context));
        req.send();
    }
}

package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.BasicCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.pldt.PldtReq;
import com.huawei.musicsdk.request.login.pldt.PldtRsp;

/**
 * The creator assigns the fields. phoneNumber goes straight into the PldtReq constructor, and
 * events go through accountLogic.notifyEvent rather than the dispatcher's command callback.
 */
class PhoneValidateCommand extends Command {
    DownloadDispatcher context;
    String phoneNumber;
    AccountLogic accountLogic;

    @Override
    protected void doExecute(Object... args) {

        PldtReq req = new PldtReq(this.context, this.phoneNumber, new BasicCallbackBridge<PldtRsp>(this.context) {
            protected void onSuccess(PldtRsp rsp) {
                accountLogic.notifyEvent(ScheduleEvent.PhoneValidateFinish, CallbackResult.SUCCESS);
            }

            @Override
            protected void onFailure(PldtRsp rsp) {
                LoginError error = LoginError.fromCode(rsp.retCode);
                accountLogic.notifyEvent(ScheduleEvent.PhoneValidateFail, new CallbackResult(error, PhoneValidateCommand.this.phoneNumber));
            }

            // onError reports PhoneValidateSend, not PhoneValidateFail, with the error message and
            // the number.
            @Override
            protected void onError(String message) {
                accountLogic.notifyEvent(ScheduleEvent.PhoneValidateSend, new CallbackResult(message, PhoneValidateCommand.this.phoneNumber));
            }
        });
        req.send();
    }
}

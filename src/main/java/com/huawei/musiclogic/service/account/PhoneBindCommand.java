package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.BasicCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.pldt.PldtReq;
import com.huawei.musicsdk.request.login.pldt.PldtRsp;

/**
 * Sends the same PldtReq as PhoneValidateCommand. Only the raised events differ (PhoneBindFinish,
 * PhoneBindFail, PhoneBindSend).
 */
class PhoneBindCommand extends com.huawei.musiclogic.schedule.api.Command {
    DownloadDispatcher context;
    String phoneNumber;
    AccountLogic accountLogic;

    @Override
    protected void doExecute(Object... args) {

        PldtReq req = new PldtReq(this.context, this.phoneNumber, new BasicCallbackBridge<PldtRsp>(this.context) {
            protected void onSuccess(PldtRsp rsp) {
                accountLogic.notifyEvent(ScheduleEvent.PhoneBindFinish, CallbackResult.SUCCESS);
            }

            @Override
            protected void onFailure(PldtRsp rsp) {
                LoginError error = LoginError.fromCode(rsp.retCode);
                accountLogic.notifyEvent(ScheduleEvent.PhoneBindFail, new CallbackResult(error, PhoneBindCommand.this.phoneNumber));
            }

            @Override
            protected void onError(String message) {
                // onError is reported as PhoneBindSend, not PhoneBindFail, with the message and
                // the number.
                accountLogic.notifyEvent(ScheduleEvent.PhoneBindSend, new CallbackResult(message, PhoneBindCommand.this.phoneNumber));
            }
        });
        req.send();
    }
}

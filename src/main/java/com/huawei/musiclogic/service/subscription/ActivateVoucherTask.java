/*
 * Sends a voucher activation request for the code in voucherCode, and routes the response to an
 * ActivateVoucherCallback built over this task and its dispatcher.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.activatevoucher.ActivateVoucherReq;

class ActivateVoucherTask extends UnloginCheckedTask {
    DownloadDispatcher context;
    String voucherCode;

    @Override
    protected void execute2(Object... params) {
        ActivateVoucherReq request = new ActivateVoucherReq(this.context, new ActivateVoucherCallback(this, this.context));
        request.setVoucherCode(this.voucherCode);
        request.send();
    }

    /**
     * The superclass gets null, so context and voucherCode must be set by the creator before
     * execute2 runs.
     */
    protected ActivateVoucherTask() {
        super(null);
    }
}

/*
 * Turns a voucher-activation response into the attachments that SDKCallbackBridge passes on, by
 * overriding adjust to read three values from the response.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.useroper.activatevoucher.ActivateVoucherRsp;

/**
 * Bridge for ActivateVoucherTask.
 */
class ActivateVoucherCallback extends SDKCallbackBridge {
    final ActivateVoucherTask outer;

    ActivateVoucherCallback(ActivateVoucherTask outer, DownloadDispatcher context) {
        // Only the dispatcher goes to the base bridge, while most bridges in this package also
        // pass a CommandType.
        super(context);
        this.outer = outer;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 result) {
        // The cast expects an ActivateVoucherRsp, and any other response type throws
        // ClassCastException here.
        ActivateVoucherRsp rsp = (ActivateVoucherRsp) request.getResponse();
        // The attachment order is fixed: service name, service ID, package style. Receivers read
        // them by index.
        return new Object[]{rsp.getServiceName(), rsp.getServiceID(), rsp.getPackageStyle()};
    }
}

/*
 * Bridges the response of a phone-bind-with-order request and moves the owning
 * PhoneBindWithOrderServiceCommand's chain on, either on success or on one specific server result
 * code.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

class PhoneBindWithOrderServiceCallback extends SimpleCallbackBridge {
    final PhoneBindWithOrderServiceCommand outer;

    PhoneBindWithOrderServiceCallback(PhoneBindWithOrderServiceCommand outer, DownloadDispatcher context, CommandType type) {
        super(context, type);
        this.outer = outer;
    }

    @Override
    protected void postServerSuccess() {
        // Continues the owning command with empty parameters.
        this.outer.executeNext(new Object[0]);
    }

    @Override
    protected void postServerError(BaseRequest request) {
        // Base error handling always runs first. Any result code other than the one checked below
        // does not call executeNext.
        super.postServerError(request);
        // this result code still lets the command chain go on
        if ("26301179".equals(request.getResponse().getResultCode())) {
            this.outer.executeNext(new Object[0]);
        }
    }
}

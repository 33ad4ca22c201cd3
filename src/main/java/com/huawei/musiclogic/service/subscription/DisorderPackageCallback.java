/*
 * Bridges the response of a package unsubscribe request. It logs an analytics event on a valid
 * result and moves the owning DisorderPackageCommand's chain on when the server call succeeds.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

class DisorderPackageCallback extends SimpleCallbackBridge {
    final DisorderPackageCommand outer;

    DisorderPackageCallback(DisorderPackageCommand outer, DownloadDispatcher context, CommandType type) {
        super(context, type);
        this.outer = outer;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 result) {
        // The event goes only on a valid result and is labelled with the queue name of the owning
        // command's dispatcher.
        if (result.valid) {
            GaTracker.submitEventWithLabel("unsubscribepackage", this.outer.context.getQueueName(), GaTracker.getLabel());
        }
        // Attachments come unchanged from the base bridge.
        return super.adjust(request, result);
    }

    @Override
    protected void postServerSuccess() {
        // Continues the owning command with empty parameters.
        this.outer.executeNext(new Object[0]);
    }
}

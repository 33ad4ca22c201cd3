/*
 * Sends one disorder-service-product request for a single service id fixed at construction, with
 * the reply going to DisorderServiceCallback as an update command.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.disorderserviceproduct.DisorderServiceProductReq;

class DisorderServiceCommand extends Command {
    final SubscriptionLogic logic;
    final DownloadDispatcher context;
    final String serviceId;

    DisorderServiceCommand(SubscriptionLogic logic, DownloadDispatcher context, String serviceId) {
        this.logic = logic;
        this.context = context;
        this.serviceId = serviceId;
    }

    @Override
    protected void doExecute(Object... args) {
        DisorderServiceProductReq req = new DisorderServiceProductReq(this.context,
                new DisorderServiceCallback(this, context, CommandType.ForUpdateCommand));
        // Only the service id is set; unlike DisorderPackageCommand, no package order id goes into
        // this request.
        req.setServiceID(serviceId);
        req.send();
    }
}

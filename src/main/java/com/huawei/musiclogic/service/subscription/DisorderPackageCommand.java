/*
 * Sends one disorder-service-product request carrying both a service id and a package order id,
 * with the reply going to DisorderPackageCallback as an update command. No constructor is
 * declared, so context, serviceId and packageOrderId must be assigned before execution.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.disorderserviceproduct.DisorderServiceProductReq;

class DisorderPackageCommand extends Command {
    SubscriptionLogic logic;
    String serviceId;
    String packageOrderId;
    DownloadDispatcher context;

    @Override
    protected void doExecute(Object... args) {
        DisorderServiceProductReq req =
                new DisorderServiceProductReq(this.context,
                        new DisorderPackageCallback(this, context, CommandType.ForUpdateCommand));
        Logger2.debug("SubscriptionLogic", "disorderPackage , serviceId = " + serviceId + ", packageOrderID = " + packageOrderId);
        // Both ids are logged before being set, so the log shows exactly what this request sends.
        req.setServiceID(serviceId);
        req.setPackageOrderID(packageOrderId);
        req.send();
    }
}

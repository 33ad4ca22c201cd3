/*
 * Places a service order with no prior account or phone-bind check. It builds an order request
 * whose reply goes to OrderServiceCallback as an update command. The four ids are fixed at
 * construction and are copied into the request by SubscriptionLogic.fillOrderRequest.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.orderserviceproduct.OrderServiceProductReq;

class OrderServiceCommand extends Command {
    final SubscriptionLogic logic;
    final DownloadDispatcher context;
    final String serviceId;
    final String packageId;
    final String productId;
    final String orderId;

    OrderServiceCommand(SubscriptionLogic logic, DownloadDispatcher context, String serviceId, String packageId,
                        String productId, String orderId) {
        this.logic = logic;
        this.context = context;
        this.serviceId = serviceId;
        this.packageId = packageId;
        this.productId = productId;
        this.orderId = orderId;
    }

    @Override
    protected void doExecute(Object... args) {
        OrderServiceProductReq req = new OrderServiceProductReq(this.context,
                new OrderServiceCallback(this, context, CommandType.ForUpdateCommand));
        // This method never calls send() itself, so whether the request goes out depends on
        // fillOrderRequest.
        logic.fillOrderRequest(req, serviceId, packageId, productId, orderId);
    }
}

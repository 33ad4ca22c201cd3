/*
 * Couples the phone-bind gate with order placement. The account check from PhoneBindCheckedTask
 * runs first, and execute2, which builds the order request, runs only when that check passes. The
 * flow matches PhoneBindOrderCheckCommand except for the base class providing the check and the
 * callback that receives the reply.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.PhoneBindCheckedTask;
import com.huawei.musicsdk.request.useroper.orderserviceproduct.OrderServiceProductReq;

/**
 * Places a service order only after the phone-bind check of PhoneBindCheckedTask. The four ids are
 * kept until the check completes, then go into one order request whose reply goes to
 * PhoneBindWithOrderServiceCallback.
 */
class PhoneBindWithOrderServiceCommand extends PhoneBindCheckedTask {
    final SubscriptionLogic logic;
    final String serviceId;
    final String packageId;
    final String productId;
    final String orderId;
    final DownloadDispatcher context;

    PhoneBindWithOrderServiceCommand(SubscriptionLogic logic, CommandCallback callback, DownloadDispatcher context,
                                     String serviceId,
                                     String packageId,
                                     String productId,
                                     String orderId) {
        // The callback is handed to the base class for the check step, while context is stored for
        // building the request later.
        super(callback);
        this.logic = logic;
        this.context = context;
        this.serviceId = serviceId;
        this.packageId = packageId;
        this.productId = productId;
        this.orderId = orderId;
    }

    @Override
    protected boolean isAccountReady() {
        Logger2.debug("SubscriptionLogic", "phoneBindWithOrderServiceCheck | doCheck");
        // Logging only; the readiness result comes entirely from PhoneBindCheckedTask.
        return super.isAccountReady();
    }

    @Override
    protected void execute2(Object... args) {
        Logger2.debug("SubscriptionLogic", "phoneBindWithOrderServiceCheck | onExecuteAfterCheck");
        OrderServiceProductReq req
                = new OrderServiceProductReq(this.context,
                new PhoneBindWithOrderServiceCallback(this, context, CommandType.ForUpdateCommand));
        // The same fillOrderRequest path as OrderServiceCommand is used, so any change to how
        // order fields are filled affects all three order commands.
        logic.fillOrderRequest(req, serviceId, packageId, productId, orderId);
    }
}

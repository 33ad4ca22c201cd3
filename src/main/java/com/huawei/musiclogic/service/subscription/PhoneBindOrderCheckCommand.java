/*
 * Places a service order once the check inherited from CommandWithInputPsw lets execute2 run, with
 * the reply going to PhoneBindOrderCheckCallback as an update command. The four ids are stored at
 * construction and kept until the check completes. They are then copied into the request by
 * fillOrderRequest. The gate comes from CommandWithInputPsw, not from PhoneBindCheckedTask.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.orderserviceproduct.OrderServiceProductReq;

class PhoneBindOrderCheckCommand extends CommandWithInputPsw {
    final SubscriptionLogic logic;
    final DownloadDispatcher context;
    final String serviceId;
    final String packageId;
    final String productId;
    final String orderId;

    PhoneBindOrderCheckCommand(SubscriptionLogic logic, CommandCallback callback, DownloadDispatcher context,
                               String serviceId,
                               String packageId,
                               String productId,
                               String orderId) {
        // The callback goes to the base class, which owns the check step; context is kept
        // separately for the request.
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
        // The log tag names the input-password check, which matches the base class actually used.
        Logger2.debug("SubscriptionLogic", "phoneBindCheck | inputPswCheck");
        return super.isAccountReady();
    }

    @Override
    protected void execute2(Object... args) {
        Logger2.debug("SubscriptionLogic", "phoneBindCheck | onExecuteAfterCheck");
        OrderServiceProductReq req
                = new OrderServiceProductReq(this.context,
                new PhoneBindOrderCheckCallback(this, context, CommandType.ForUpdateCommand));
        // No send() call appears here; sending depends on fillOrderRequest, as in the other order
        // commands.
        logic.fillOrderRequest(req, serviceId, packageId, productId, orderId);
    }
}

package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.extension.DefaultCallbackBridge;
import com.huawei.musiclogic.service.common.CommandContext;
import com.huawei.musiclogic.service.common.CommandResult;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

/**
 * Bridge for DisorderPackageCommand. It tracks a successful unsubscribe, then continues the chain.
 */
class SubscriptionLogic$8$1 extends DefaultCallbackBridge {
    final DisorderPackageCommand outer;

    SubscriptionLogic$8$1(DisorderPackageCommand outer, CommandContext context, CommandType type) {
        this.outer = outer;
        super(context, type);
    }

    @Override
    protected Object[] adjust(BaseRequest request, CommandResult result) {
        // The event is sent only for a successful result, before the default adjustment builds the
        // attachments.
        if (result.success) {
            GaTracker.submitEventWithLabel("unsubscribepackage", this.outer.context.getQueueName(), this.outer.logic.trackingInfo.getLabel());
        }
        return super.adjust(request, result);
    }

    @Override
    protected void postServerSuccess() {
        this.outer.executeNext(new Object[0]);
    }
}

package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.extension.DefaultCallbackBridge;
import com.huawei.musiclogic.service.common.CommandContext;
import com.huawei.musiclogic.service.common.CommandResult;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

/**
 * Bridge for AuthorizeOperateCommand. adjust only defers to DefaultCallbackBridge, so results pass
 * through unchanged.
 */
class SubscriptionLogic$15$1 extends DefaultCallbackBridge {
    final AuthorizeOperateCommand outer;

    SubscriptionLogic$15$1(AuthorizeOperateCommand outer, CommandContext context, CommandType type) {
        this.outer = outer;
        super(context, type);
    }

    @Override
    protected Object[] adjust(BaseRequest request, CommandResult result) {
        return super.adjust(request, result);
    }
}

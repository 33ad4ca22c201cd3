package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.queryserviceinfobag.QueryServiceInfoBagReq;

/**
 * context must be assigned before execution. The reply goes to ServiceInfoBagCallback, so no
 * SubscriptionLogic instance is held.
 */
class QueryServiceInfoBagCommand extends Command {
    DownloadDispatcher context;

    @Override
    protected void doExecute(Object... args) {
        QueryServiceInfoBagReq req
                = new QueryServiceInfoBagReq(this.context,
                new ServiceInfoBagCallback(this, this.context));
        // Same package style value as the ordered-packages query sends.
        req.setPackageStyle(1);
        req.send();
    }
}

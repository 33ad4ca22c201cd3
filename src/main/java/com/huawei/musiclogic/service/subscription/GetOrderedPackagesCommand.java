/*
 * Queries the user's ordered packages, but only once the account check inherited from
 * PhoneBindCheckedTask lets execute2 run. Before sending, it clears logic.orderEnabled, and the
 * reply goes to GetOrderedPackagesCallback as a query command. The isRadioPkg flag adds the
 * live-radio filter to the same request.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.PhoneBindCheckedTask;
import com.huawei.musicsdk.request.useroper.getserviceuserinfo.GetServiceUserInfoReq;

class GetOrderedPackagesCommand extends PhoneBindCheckedTask {

    public GetOrderedPackagesCommand(SubscriptionLogic logic, DownloadDispatcher context, boolean isRadioPkg) {
        // context is dereferenced here to get the base callback, so a null context fails at
        // construction.
        super(context.getCallback());
        this.logic = logic;
        this.context = context;
        this.isRadioPkg = isRadioPkg;
    }

    final SubscriptionLogic logic;
    boolean isRadioPkg = false;
    private DownloadDispatcher context;

    @Override
    protected void execute2(Object... args) {
        Logger2.debug("SubscriptionLogic", "GetOrderedPackagesCommand | onExecuteAfterCheck, isRadioPkg = " + isRadioPkg);
        // The shared flag is lowered before the request is sent, while the query is still
        // outstanding.
        logic.orderEnabled = false;
        GetServiceUserInfoReq req
                = new GetServiceUserInfoReq(this.context,
                new GetOrderedPackagesCallback(this, this.context, CommandType.ForQueryCommand));
        req.setExpiredStatus(0);
        req.setPackageStyle(1);
        req.setOwnFlag(1);
        // Only radio queries set the allow-live-radio flag; other queries leave it unset rather
        // than sending another value.
        if (isRadioPkg) {
            req.setAllowLiveRadio("1");
        }
        req.send();
    }

    @Override
    protected boolean isAccountReady() {
        Logger2.debug("SubscriptionLogic", "GetOrderedPackagesCommand | doCheck");
        return super.isAccountReady();
    }
}

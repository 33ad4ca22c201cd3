/*
 * Builds and sends a user service info query. The fixed query settings are the same on every run;
 * only the service id and the live radio flag vary with the constructor arguments.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.getserviceuserinfo.GetServiceUserInfoReq;

/**
 * Queries the user's service info. ServiceUserInfoCallback handles the response and reads serviceId
 * and allowLiveRadio back from this task.
 */
class ServiceUserInfoTask extends Command {
    final boolean allowLiveRadio;
    final DownloadDispatcher context;
    final SubscriptionLogic logic;
    final String serviceId;

    ServiceUserInfoTask(SubscriptionLogic logic, DownloadDispatcher context, String serviceId, boolean allowLiveRadio) {
        this.logic = logic;
        this.context = context;
        this.serviceId = serviceId;
        this.allowLiveRadio = allowLiveRadio;
    }

    @Override
    protected void doExecute(Object... params) {
        GetServiceUserInfoReq request = new GetServiceUserInfoReq(this.context, new ServiceUserInfoCallback(this, this.context));
        // These fixed settings do not depend on any field of this task.
        request.setExpiredStatus(0);
        request.setPackageStyle(1);
        request.setQuerySysPackage(true);
        request.setCacheStrategy(1);
        request.setOwnFlag(2);
        // A null or empty serviceId leaves the service id unset. The callback then treats the
        // result as the full list and stores it as the valid packages.
        if (!StringUtils.isEmpty(this.serviceId)) {
            request.setServiceID(this.serviceId);
        }
        // When allowLiveRadio is false, setAllowLiveRadio is not called at all.
        if (this.allowLiveRadio) {
            request.setAllowLiveRadio("1");
        }
        request.send();
    }
}

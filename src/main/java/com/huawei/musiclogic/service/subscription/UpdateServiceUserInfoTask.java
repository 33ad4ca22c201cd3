/*
 * Sends a user service info query whose settings all come from fields set by the creator. The
 * response goes to an UpdateServiceUserInfoCallback tagged ForUpdateCommand, which writes into
 * logic according to packageStyle.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musicsdk.request.useroper.getserviceuserinfo.GetServiceUserInfoReq;

class UpdateServiceUserInfoTask extends UnloginCheckedTask {
    DownloadDispatcher context;
    int expiredStatus;
    SubscriptionLogic logic;
    int ownFlag;
    int packageStyle;
    int queryFlag;

    @Override
    protected void execute2(Object... params) {
        GetServiceUserInfoReq request = new GetServiceUserInfoReq(this.context,
                new UpdateServiceUserInfoCallback(this, this.context, CommandType.ForUpdateCommand));
        request.setExpiredStatus(this.expiredStatus);
        request.setPackageStyle(this.packageStyle);
        request.setOwnFlag(this.ownFlag);
        request.setQueryFlag(this.queryFlag);
        request.send();
    }

    /**
     * The superclass gets null, so every field must be set before execute2 runs, because execute2
     * and the callback read all of them.
     */
    protected UpdateServiceUserInfoTask() {
        super(null);
    }
}

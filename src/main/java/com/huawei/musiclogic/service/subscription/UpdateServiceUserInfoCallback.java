/*
 * Handles an update query for user services. It refreshes currency info and, depending on the
 * owning task's packageStyle, replaces SubscriptionLogic's cached or pending ordered-package list
 * with the response. It then returns the list as the attachment and moves the task's chain on when
 * the server call succeeds.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musicsdk.request.useroper.getserviceuserinfo.GetServiceUserInfoRsp;

import java.util.Vector;

class UpdateServiceUserInfoCallback extends SDKCallbackBridge {
    final UpdateServiceUserInfoTask outer;

    UpdateServiceUserInfoCallback(UpdateServiceUserInfoTask outer, DownloadDispatcher context, CommandType type) {
        super(context, type);
        this.outer = outer;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 result) {
        Vector<UserOrderServiceInfo> userServiceList = ((GetServiceUserInfoRsp) request.getResponse()).getUserServiceList();
        // This runs before any empty check, so it is also called with a null list.
        this.outer.logic.updateCurrencyInfo(userServiceList);
        // packageStyle 2 replaces cachedOrderedPackages and 4 replaces pendingOrderedPackages. Any
        // other value leaves both lists as they were.
        if (2 == this.outer.packageStyle) {
            this.outer.logic.cachedOrderedPackages.clear();
            if (userServiceList != null) {
                this.outer.logic.cachedOrderedPackages.addAll(userServiceList);
            }
        } else if (4 == this.outer.packageStyle) {
            this.outer.logic.pendingOrderedPackages.clear();
            if (userServiceList != null) {
                this.outer.logic.pendingOrderedPackages.addAll(userServiceList);
            }
        }
        // The lists are updated before this check, so a null or empty response still clears the
        // chosen list while giving no attachments.
        if (userServiceList == null || userServiceList.isEmpty()) {
            return new Object[0];
        }
        return new Object[]{userServiceList};
    }

    @Override
    protected void postServerSuccess() {
        // Continues the owning task with empty parameters.
        this.outer.executeNext(new Object[0]);
    }
}

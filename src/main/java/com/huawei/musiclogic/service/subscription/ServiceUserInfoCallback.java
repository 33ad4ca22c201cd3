/*
 * Handles the user service info response for ServiceUserInfoTask. It refreshes currency info from
 * the full list and keeps the non-contract entries. Only when the task has no serviceId does it
 * store those entries as the valid packages, together with the task's allowLiveRadio flag. The
 * filtered list is the single attachment.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musicsdk.request.useroper.getserviceuserinfo.GetServiceUserInfoRsp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class ServiceUserInfoCallback extends SDKCallbackBridge {
    final ServiceUserInfoTask outer;

    ServiceUserInfoCallback(ServiceUserInfoTask outer, DownloadDispatcher context) {
        super(context);
        this.outer = outer;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 result) {
        Vector<UserOrderServiceInfo> userServiceList = ((GetServiceUserInfoRsp) request.getResponse()).getUserServiceList();
        // A null or empty list returns early, so currency info and valid packages stay as they
        // were.
        if (userServiceList == null || userServiceList.isEmpty()) {
            return new Object[0];
        }
        UserOrderServiceInfo itemInfo;
        // Currency info is updated from the unfiltered list, contract orders included.
        this.outer.logic.updateCurrencyInfo(userServiceList);
        List<UserOrderServiceInfo> uiMusicList = new ArrayList();
        Iterator it = userServiceList.iterator();
        while (it.hasNext()) {
            itemInfo = (UserOrderServiceInfo) it.next();
            // Null entries and contract orders are dropped, so [A, null, contract C] yields [A].
            if (itemInfo != null) {
                if (!AppTool.isContractOrder(itemInfo)) {
                    uiMusicList.add(itemInfo);
                }
            }
        }
        // A query for one serviceId returns its entries without touching the stored valid
        // packages.
        if (StringUtils.isEmpty(this.outer.serviceId)) {
            this.outer.logic.setValidPackages(uiMusicList, this.outer.allowLiveRadio);
        }
        return new Object[]{uiMusicList};
    }
}

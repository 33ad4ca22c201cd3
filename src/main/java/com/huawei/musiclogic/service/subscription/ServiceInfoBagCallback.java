/*
 * Converts a service info bag response into a list of UserOrderServiceInfo wrappers, one per
 * MusicServiceInfo, and passes that list on as the single attachment. It gives the base class no
 * CommandType and does not override postServerSuccess, so it starts no next command itself.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.MusicServiceInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musicsdk.request.useroper.queryserviceinfobag.QueryServiceInfoBagRsp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class ServiceInfoBagCallback extends SDKCallbackBridge {
    final QueryServiceInfoBagCommand outer;

    ServiceInfoBagCallback(QueryServiceInfoBagCommand outer, DownloadDispatcher context) {
        super(context);
        this.outer = outer;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 result) {
        // The response is read without checking result.valid.
        Vector<MusicServiceInfo> musicServiceInfoLst = ((QueryServiceInfoBagRsp) request.getResponse()).getMusicServiceInfoList();
        // A null or empty list gives no attachments.
        if (musicServiceInfoLst == null || musicServiceInfoLst.isEmpty()) {
            return new Object[0];
        }
        List<UserOrderServiceInfo> retruenList = new ArrayList();
        Iterator it = musicServiceInfoLst.iterator();
        while (it.hasNext()) {
            // Each wrapper carries only the service info and keeps the input order, so a bag [X,
            // Y] yields wrappers for X and then Y.
            UserOrderServiceInfo bean = new UserOrderServiceInfo();
            bean.setMusicServiceInfo((MusicServiceInfo) it.next());
            retruenList.add(bean);
        }
        return new Object[]{retruenList};
    }
}

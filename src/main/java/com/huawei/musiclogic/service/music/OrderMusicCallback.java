/*
 * Hands the batch order results of a BatchOrderMusicProductRsp to an OrderMusicFromCartCommand
 * callback as one argument, or none when there are no results.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.useroper.batchordermusicproduct.BatchOrderMusicProductRsp;

import java.util.Vector;

class OrderMusicCallback extends SDKCallbackBridge {
    final OrderMusicFromCartCommand outer;

    OrderMusicCallback(OrderMusicFromCartCommand orderMusicCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = orderMusicCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        BatchOrderMusicProductRsp rsp = (BatchOrderMusicProductRsp) request.getResponse();

        // Read once and reused; the same Vector is passed on without copying, and a null or empty
        // result list gives a zero-length array rather than null.
        Vector rspList = rsp.getBatchOrderMusicProductResultList(); 
        if (rspList != null && !rspList.isEmpty()) {
            result = new Object[] { rspList };
        } else {
            result = new Object[0];
        }

        return result;
    }
};

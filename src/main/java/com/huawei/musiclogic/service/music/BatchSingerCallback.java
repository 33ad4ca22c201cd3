/*
 * Packs the artists of a BatchQuerySingerInfoRsp into a single list argument for a
 * BatchQuerySingerInfoTask callback, or returns no argument when there are none.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.musicinfo.batchquerysingerinfo.BatchQuerySingerInfoRsp;

import java.util.ArrayList;
import java.util.List;

class BatchSingerCallback extends SDKCallbackBridge {
    final BatchQuerySingerInfoTask outer;

    BatchSingerCallback(BatchQuerySingerInfoTask batchQuerySingerInfo, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = batchQuerySingerInfo;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        BatchQuerySingerInfoRsp rsp = (BatchQuerySingerInfoRsp) request.getResponse();
        List<ArtistInfo> objList = new ArrayList<ArtistInfo>();

        // Two cases: a non-empty artist list becomes one element holding a copied List of
        // ArtistInfo; a null or empty list becomes a zero-length array, never null.
        if (rsp.getArtistInfoList() != null && !rsp.getArtistInfoList().isEmpty()) {
            objList.addAll(rsp.getArtistInfoList());
            // The list is a copy, so later changes to it leave the response's list intact.
            result = new Object[]{objList};
        } else {
            result = new Object[0];
        }
        return result;
    }

}

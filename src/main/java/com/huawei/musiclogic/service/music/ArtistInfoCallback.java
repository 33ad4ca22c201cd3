/*
 * Narrows a QuerySingerInfoRsp to its first ArtistInfo for a SingerInfoCommand callback, or to no
 * result at all when the response lists no artists.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.musicinfo.querysingerinfo.QuerySingerInfoRsp;

class ArtistInfoCallback extends SDKCallbackBridge {
    final SingerInfoCommand outer;

    ArtistInfoCallback(SingerInfoCommand singerInfoCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);
        outer = singerInfoCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        QuerySingerInfoRsp rsp = (QuerySingerInfoRsp) request.getResponse();
        // Example: two artists in the response give a one-element array holding the first; null or
        // empty gives a zero-length array, never null.
        if (rsp.getArtistInfoList() != null && !rsp.getArtistInfoList().isEmpty()) {
            // Throws ClassCastException if element 0 is not an ArtistInfo.
            result = new Object[] { (ArtistInfo) rsp.getArtistInfoList().elementAt(0)};
        } else {
            result = new Object[0];
        }
        return result;
    }
};

/*
 * Reduces a QueryAlbumRsp to its first album, giving the QueryAlbumTask callback either one
 * AlbumInfo or nothing.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.queryalbum.QueryAlbumRsp;

class AlbumInfoCallback extends SDKCallbackBridge {
    final QueryAlbumTask outer;

    AlbumInfoCallback(QueryAlbumTask albumCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = albumCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        QueryAlbumRsp rsp = (QueryAlbumRsp)request.getResponse();

        // Only element 0 is kept: a response listing three albums gives a one-element array with
        // the first; a null or empty list gives a zero-length array, not null.
        if (rsp.getAlbumInfoList() != null && !rsp.getAlbumInfoList().isEmpty()) {
            // Throws ClassCastException if element 0 is not an AlbumInfo.
            result = new Object[] { (AlbumInfo) rsp.getAlbumInfoList().elementAt(0) };
        } else {
            result = new Object[0];
        }
        return result;
    }
};

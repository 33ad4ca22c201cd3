/*
 * Turns the QueryAlbumRsp carried by a completed request into a list of AlbumInfo for the
 * DataFetcher superclass, for use by a QueryAlbumBySingerTask.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.queryalbum.QueryAlbumRsp;

import java.util.ArrayList;

class AlbumBySingerFetcher extends DataFetcher<AlbumInfo> {
    final QueryAlbumBySingerTask outer;

    AlbumBySingerFetcher(QueryAlbumBySingerTask albumCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = albumCommand;
    }

    @Override
    protected ArrayList<AlbumInfo> transferData(BaseRequest request) {
        // A fresh list each call: the caller may change it without touching the response, though
        // the AlbumInfo objects are shared.
        ArrayList<AlbumInfo> list = new ArrayList<AlbumInfo>();
        QueryAlbumRsp rsp = (QueryAlbumRsp)request.getResponse();

        // A null album list yields an empty list, so the method never returns null.
        if (rsp.getAlbumInfoList() != null) {
            list.addAll(rsp.getAlbumInfoList());
        }
        return list;
    }
}

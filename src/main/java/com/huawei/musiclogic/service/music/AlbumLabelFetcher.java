/*
 * Pulls the album part out of a MusicSearchRsp for an AlbumLabelSearchTask, handing DataFetcher an
 * AlbumInfo list while leaving the response's other result lists unread.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;

import java.util.ArrayList;

class AlbumLabelFetcher extends DataFetcher<AlbumInfo> {
    final AlbumLabelSearchTask outer;

    AlbumLabelFetcher(AlbumLabelSearchTask labelSearchAlbumCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);
        outer = labelSearchAlbumCommand;
    }

    @Override
    protected ArrayList<AlbumInfo> transferData(BaseRequest request) {
        ArrayList<AlbumInfo> list = new ArrayList<AlbumInfo>();
        MusicSearchRsp rsp = (MusicSearchRsp)request.getResponse();
        
        if (rsp.getAlbumInfoList() != null) {
            list.addAll(rsp.getAlbumInfoList());
        }
        return list;
    }
}

/*
 * Extracts the albums from a MusicSearchRsp for an AlbumSearchTask and gives them to DataFetcher
 * as a new AlbumInfo list.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;

import java.util.ArrayList;

class AlbumSearchFetcher extends DataFetcher<AlbumInfo> {
    final AlbumSearchTask outer;

    AlbumSearchFetcher(AlbumSearchTask keywordSearchCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = keywordSearchCommand;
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

/*
 * Takes the artist list out of a MusicSearchRsp for an ArtistSearchTask and passes it to
 * DataFetcher as ArtistInfo items, leaving the response's other lists unread.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;

import java.util.ArrayList;

class ArtistSearchFetcher extends DataFetcher<ArtistInfo> {
    final ArtistSearchTask outer;

    ArtistSearchFetcher(ArtistSearchTask keywordSearchCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = keywordSearchCommand;
    }

    @Override
    protected ArrayList<ArtistInfo> transferData(BaseRequest request) {
        ArrayList<ArtistInfo> list = new ArrayList<ArtistInfo>();
        MusicSearchRsp rsp = (MusicSearchRsp)request.getResponse();

        if (rsp.getArtistInfoList() != null) {
            list.addAll(rsp.getArtistInfoList());
        }
        return list;
    }
}

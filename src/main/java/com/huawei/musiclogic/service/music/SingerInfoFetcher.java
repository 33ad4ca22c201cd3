/*
 * Turns the artist list of a QuerySingerInfoRsp into ArtistInfo items for DataFetcher, serving a
 * QuerySingerInfoTask; unlike ArtistInfoCallback it keeps every artist, not just the first.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.musicinfo.querysingerinfo.QuerySingerInfoRsp;

import java.util.ArrayList;

class SingerInfoFetcher extends DataFetcher<ArtistInfo> {
    final QuerySingerInfoTask outer;

    SingerInfoFetcher(QuerySingerInfoTask singerInfoCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = singerInfoCommand;
    }

    @Override
    protected ArrayList<ArtistInfo> transferData(BaseRequest request) {
        // A new list per call; a null artist list yields an empty list, not null.
        ArrayList<ArtistInfo> list = new ArrayList<ArtistInfo>();
        // Throws ClassCastException unless the response is a QuerySingerInfoRsp.
        QuerySingerInfoRsp rsp = (QuerySingerInfoRsp)request.getResponse();

        if (rsp.getArtistInfoList() != null) {
            list.addAll(rsp.getArtistInfoList());
        }
        return list;
    }
}

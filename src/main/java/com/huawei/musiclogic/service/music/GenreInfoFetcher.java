/*
 * Maps a QueryGenreInfoRsp to a GenreInfo list for DataFetcher, serving a GenreQueryTask with the
 * command type index and dispatcher it was built with.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.GenreInfo;
import com.huawei.musicsdk.request.musicinfo.querygenreinfo.QueryGenreInfoRsp;

import java.util.ArrayList;

class GenreInfoFetcher extends DataFetcher<GenreInfo> {
    final GenreQueryTask outer;

    GenreInfoFetcher(GenreQueryTask genreQueryCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = genreQueryCommand;
    }

    @Override
    protected ArrayList<GenreInfo> transferData(BaseRequest request) {
        // New list per call, so callers own it while sharing the GenreInfo objects.
        ArrayList<GenreInfo> list = new ArrayList<GenreInfo>();
        // Must be a QueryGenreInfoRsp, or the cast throws ClassCastException.
        QueryGenreInfoRsp rsp = (QueryGenreInfoRsp)request.getResponse();

        // A null genre list yields an empty list, never null.
        if (rsp.getGenreInfoList() != null) {
            list.addAll(rsp.getGenreInfoList());
        }
        return list;
    }
}

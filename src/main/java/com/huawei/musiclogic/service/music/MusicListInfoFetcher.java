/*
 * Converts a QueryMusicListRsp into a ListResultInfo list for DataFetcher on behalf of a
 * MusicListCommand, with the command type index and dispatcher passed to the superclass.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.musicinfo.querymusiclist.QueryMusicListRsp;

import java.util.ArrayList;

class MusicListInfoFetcher extends DataFetcher<ListResultInfo> {
    final MusicListCommand outer;

    MusicListInfoFetcher(MusicListCommand listCmd, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = listCmd;
    }

    @Override
    protected ArrayList<ListResultInfo> transferData(BaseRequest request) {
        ArrayList<ListResultInfo> list = new ArrayList<ListResultInfo>();
        // Must be a QueryMusicListRsp, or the cast throws ClassCastException.
        QueryMusicListRsp rsp = (QueryMusicListRsp)request.getResponse();

        // A null list leaves the result empty; all entries are copied otherwise.
        if (rsp.getMusicListInfo() != null) {
            list.addAll(rsp.getMusicListInfo());
        }
        return list;
    }
}

/*
 * Maps the list results of a QueryMusicListRsp to ListResultInfo items for DataFetcher, serving a
 * QueryMusicListTask2; unlike MusicListCallback, every entry is kept, not just the first.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.musicinfo.querymusiclist.QueryMusicListRsp;

import java.util.ArrayList;

class MusicListFetcher extends DataFetcher<ListResultInfo> {
    final QueryMusicListTask2 outer;

    MusicListFetcher(QueryMusicListTask2 musicListCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = musicListCommand;
    }

    @Override
    protected ArrayList<ListResultInfo> transferData(BaseRequest request) {
        // A new list per call; a null list in the response gives an empty list, never null.
        ArrayList<ListResultInfo> list = new ArrayList<ListResultInfo>();
        QueryMusicListRsp rsp = (QueryMusicListRsp)request.getResponse();

        if (rsp.getMusicListInfo() != null) {
            list.addAll(rsp.getMusicListInfo());
        }
        return list;
    }
}

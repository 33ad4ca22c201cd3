/*
 * Converts a playlist query response into the list of playlist records for the data fetcher,
 * without writing any cached count.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musicsdk.request.playlistmgr.queryplaylist.QueryPlayListRsp;

import java.util.ArrayList;

class PlaylistFetcher extends DataFetcher<PlayListInfo> {
    final QueryPlaylistTask task;

    PlaylistFetcher(QueryPlaylistTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<PlayListInfo> transferData(BaseRequest request) {
        QueryPlayListRsp response = (QueryPlayListRsp) request.getResponse();
        ArrayList<PlayListInfo> list = new ArrayList();
        // A null playlist list yields an empty list rather than null, so the fetcher gets a list
        // back every time.
        if (response.getPlayListInfoLst() != null) {
            list.addAll(response.getPlayListInfoLst());
        }
        return list;
    }
}

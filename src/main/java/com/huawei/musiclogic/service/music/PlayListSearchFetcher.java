/*
 * Takes the playlists from a MusicSearchRsp and gives DataFetcher a SimplePlayList list; it is
 * bound to a MusicLogic instance, not to a task.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;

import java.util.ArrayList;

class PlayListSearchFetcher extends DataFetcher<SimplePlayList> {
    final MusicLogic outer;

    PlayListSearchFetcher(MusicLogic outer, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);
        this.outer = outer;
    }

    @Override
    protected ArrayList<SimplePlayList> transferData(BaseRequest request) {
        // New list per call; a null playlist list in the response gives an empty list, never null.
        ArrayList<SimplePlayList> list = new ArrayList<SimplePlayList>();
        // Throws ClassCastException unless the response is a MusicSearchRsp.
        MusicSearchRsp rsp = (MusicSearchRsp)request.getResponse();

        if (rsp.getPlayLists() != null) {
            list.addAll(rsp.getPlayLists());
        }
        return list;
    }
}

/*
 * Converts an album's song download-info query response into the list of song download records for
 * the data fetcher. It writes nothing to the key-value store.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.MusicDownObject;
import com.huawei.musicsdk.request.userinfo.queryalbummusicdownInfo.QueryAlbumMusicDownInfoRsp;

import java.util.ArrayList;

class AlbumMusicDownInfoFetcher extends DataFetcher<MusicDownObject> {
    final AlbumMusicDownloadTask task;

    AlbumMusicDownInfoFetcher(AlbumMusicDownloadTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<MusicDownObject> transferData(BaseRequest request) {
        QueryAlbumMusicDownInfoRsp response = (QueryAlbumMusicDownInfoRsp) request.getResponse();
        ArrayList<MusicDownObject> list = new ArrayList();
        // A null list from the response gives an empty result, so the caller receives a list even
        // when the server sends no records.
        if (response.getMusicdownInfoList() != null) {
            list.addAll(response.getMusicdownInfoList());
        }
        return list;
    }
}

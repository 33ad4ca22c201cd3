/*
 * Converts a music download-info query response into a list of album download records. It caches
 * the server's record sum as the purchased-album count.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musicsdk.request.bean.AlbumDownInfo;
import com.huawei.musicsdk.request.userinfo.querymusicdowninfo.QueryMusicDownInfoRsp;

import java.util.ArrayList;

class AlbumDownInfoFetcher extends DataFetcher<AlbumDownInfo> {
    final QueryAlbumDownInfoTask task;

    AlbumDownInfoFetcher(QueryAlbumDownInfoTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<AlbumDownInfo> transferData(BaseRequest request) {
        QueryMusicDownInfoRsp response = (QueryMusicDownInfoRsp) request.getResponse();
        ArrayList<AlbumDownInfo> list = new ArrayList();
        // A null album list leaves the result empty rather than returning null.
        if (response.getAlbumDownInfoList() != null) {
            list.addAll(response.getAlbumDownInfoList());
        }
        // The record sum is written on each call with no range check, so whatever value the server
        // sends, negative included, becomes the cached count.
        KeyValueStore.getInstance().put("key_purchased_album_num", String.valueOf(response.getRecordSum()));
        return list;
    }
}

/*
 * Converts a collection-info query response into the items handed to the data fetcher. It also
 * caches the server's combined total of favorite playlists and albums.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musicsdk.request.bean.CollectionInfo;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoRsp;

import java.util.ArrayList;
import java.util.Vector;

class AlbumAndPlaylistFetcher extends DataFetcher<CollectionInfo> {
    final QueryAlbumAndPlaylistTask task;

    AlbumAndPlaylistFetcher(QueryAlbumAndPlaylistTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<CollectionInfo> transferData(BaseRequest request) {
        QueryCollectionInfoRsp response = (QueryCollectionInfoRsp) request.getResponse();
        Vector<CollectionInfo> list = response.getCollectionList();
        // A missing collection list yields an empty list, not null, so the caller gets a list back
        // every time.
        ArrayList<CollectionInfo> items = new ArrayList();
        if (list != null) {
            items.addAll(list);
        }
        // A negative record sum is skipped, so the cached total keeps its previous value. Zero is
        // written as "0".
        if (response.getRecordSum() >= 0) {
            KeyValueStore.getInstance().put("key_favorite_playlist_and_album_num", String.valueOf(response.getRecordSum()));
        }
        return items;
    }
}

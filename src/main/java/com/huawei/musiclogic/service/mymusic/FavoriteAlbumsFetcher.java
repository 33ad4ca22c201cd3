/*
 * Extracts the album entries from a collection-info query response for the data fetcher. It caches
 * the server's total of favorite albums.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.CollectionInfo;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoRsp;

import java.util.ArrayList;
import java.util.Vector;

class FavoriteAlbumsFetcher extends DataFetcher<AlbumInfo> {
    final QueryFavoriteAlbumsTask task;

    FavoriteAlbumsFetcher(QueryFavoriteAlbumsTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<AlbumInfo> transferData(BaseRequest request) {
        QueryCollectionInfoRsp response = (QueryCollectionInfoRsp) request.getResponse();
        Vector<CollectionInfo> list = response.getCollectionList();
        ArrayList<AlbumInfo> items = new ArrayList();
        // A null list still returns an empty list, not null.
        if (list != null) {
            // Collection entries without album info are skipped, so the result can be shorter than
            // the response list. For example, 10 entries with 2 non-album entries give 8 albums.
            for (CollectionInfo collectionInfo : list) {
                if (collectionInfo.getAlbumInfo() != null) {
                    items.add(collectionInfo.getAlbumInfo());
                }
            }
        }
        // The cached count comes from the record sum rather than the result size. A negative sum
        // leaves the previous value in place.
        if (response.getRecordSum() >= 0) {
            KeyValueStore.getInstance().put("key_favorite_album_num", String.valueOf(response.getRecordSum()));
        }
        return items;
    }
}

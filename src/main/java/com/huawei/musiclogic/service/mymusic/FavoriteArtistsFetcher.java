/*
 * Extracts artist entries from a collection-info query response for the data fetcher. It caches
 * the server's favorite-artist total.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.CollectionInfo;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoRsp;

import java.util.ArrayList;
import java.util.Vector;

class FavoriteArtistsFetcher extends DataFetcher<ArtistInfo> {
    final QueryFavoriteArtistsTask task;

    FavoriteArtistsFetcher(QueryFavoriteArtistsTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<ArtistInfo> transferData(BaseRequest request) {
        QueryCollectionInfoRsp response = (QueryCollectionInfoRsp) request.getResponse();
        Vector<CollectionInfo> list = response.getCollectionList();
        // A null or empty list returns null and skips the cache write. The album fetcher differs
        // here: it returns an empty list and still caches the sum.
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<ArtistInfo> items = new ArrayList();
        // Entries without artist info are dropped, so 5 entries of which 1 has no artist give 4
        // items.
        for (CollectionInfo collectionInfo : list) {
            if (collectionInfo.getArtistInfo() != null) {
                items.add(collectionInfo.getArtistInfo());
            }
        }
        // The record sum, not the result size, feeds the cache, and a negative sum is ignored.
        if (response.getRecordSum() >= 0) {
            KeyValueStore.getInstance().put("key_favorite_artist_num", String.valueOf(response.getRecordSum()));
        }
        return items;
    }
}

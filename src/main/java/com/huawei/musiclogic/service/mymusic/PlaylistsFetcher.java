/*
 * Extracts the music-list entries from a collection-info query response for the data fetcher. It
 * caches the server's total under the favorite-playlist key.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musicsdk.request.bean.CollectionInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoRsp;

import java.util.ArrayList;
import java.util.Vector;

class PlaylistsFetcher extends DataFetcher<ListResultInfo> {
    final QueryPlaylistsTask task;

    PlaylistsFetcher(QueryPlaylistsTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<ListResultInfo> transferData(BaseRequest request) {
        QueryCollectionInfoRsp response = (QueryCollectionInfoRsp) request.getResponse();
        Vector<CollectionInfo> list = response.getCollectionList();
        ArrayList<ListResultInfo> items = new ArrayList();
        // A null collection list yields an empty result. Entries without a music list are skipped,
        // so 6 entries of which 1 lacks one give 5 items.
        if (list != null) {
            for (CollectionInfo collectionInfo : list) {
                if (collectionInfo.getMusicList() != null) {
                    items.add(collectionInfo.getMusicList());
                }
            }
        }
        // A negative sum leaves the cached favorite-playlist count as it was. This is the same key
        // the add and delete callbacks adjust locally, so a fetch replaces their locally adjusted
        // value with the server's figure.
        if (response.getRecordSum() >= 0) {
            KeyValueStore.getInstance().put("key_favorite_playlist_num", String.valueOf(response.getRecordSum()));
        }
        return items;
    }
}

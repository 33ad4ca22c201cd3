/*
 * Extracts songs from a collection-info query response for the data fetcher. It keeps the cached
 * favorite-song count in step with the server's total.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musicsdk.request.bean.CollectionInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoRsp;

import java.util.ArrayList;
import java.util.Vector;

class FavoriteSongsFetcher extends DataFetcher<MusicContent> {
    final QueryFavoriteSongsTask task;

    FavoriteSongsFetcher(QueryFavoriteSongsTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {
        QueryCollectionInfoRsp queryCollectionInfoRsp = (QueryCollectionInfoRsp) request.getResponse();
        Vector<CollectionInfo> rspList = queryCollectionInfoRsp.getCollectionList();
        // An empty or missing list resets the cached count to "0" before returning null. The album
        // and artist fetchers leave their counts alone in this case.
        if (rspList == null || rspList.isEmpty()) {
            KeyValueStore.getInstance().put("key_favorite_song_num", String.valueOf(0));
            return null;
        }
        ArrayList<MusicContent> resultList = new ArrayList();
        // Entries that lack music content are skipped, so the result may hold fewer songs than the
        // response had entries.
        for (CollectionInfo collectionInfo : rspList) {
            if (collectionInfo.getMusicContent() != null) {
                resultList.add(collectionInfo.getMusicContent());
            }
        }
        // When entries are present, the server's record sum overwrites the count only if it is
        // non-negative. A sum of 40 stores "40" even if this response held 20 songs.
        if (queryCollectionInfoRsp.getRecordSum() >= 0) {
            Logger2.debug("MyMusicLogic", "queryCollectionInfoRsp.getRecordSum():" + queryCollectionInfoRsp.getRecordSum());
            KeyValueStore.getInstance().put("key_favorite_song_num", String.valueOf(queryCollectionInfoRsp.getRecordSum()));
        }
        return resultList;
    }
}

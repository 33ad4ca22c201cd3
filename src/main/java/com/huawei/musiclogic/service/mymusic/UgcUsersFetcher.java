/*
 * Extracts UGC user entries from a collection-info query response for the data fetcher. It writes
 * nothing to the key-value store.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.CollectionInfo;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoRsp;

import java.util.ArrayList;
import java.util.Vector;

class UgcUsersFetcher extends DataFetcher<UGCUserInfo> {
    final QueryUgcUsersTask task;

    UgcUsersFetcher(QueryUgcUsersTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<UGCUserInfo> transferData(BaseRequest request) {
        Vector<CollectionInfo> list = ((QueryCollectionInfoRsp) request.getResponse()).getCollectionList();
        // A null or empty collection list returns null rather than an empty list.
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<UGCUserInfo> items = new ArrayList();
        // Entries without UGC user info are skipped, so the result may be empty even when the
        // response list was not.
        for (CollectionInfo collectionInfo : list) {
            if (collectionInfo.getUgcUserInfo() != null) {
                items.add(collectionInfo.getUgcUserInfo());
            }
        }
        return items;
    }
}

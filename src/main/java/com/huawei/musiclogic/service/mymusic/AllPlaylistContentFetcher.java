/*
 * Reads a batch playlist-content response for one playlist. It returns only the first
 * playlist-content entry and caches the server's record sum as that playlist's song count.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musicsdk.request.bean.SinglePlayListContent;
import com.huawei.musicsdk.request.playlistmgr.batchqueryplaylistcontent.BatchQueryPlayListContentRsp;

import java.util.ArrayList;
import java.util.Vector;

class AllPlaylistContentFetcher extends DataFetcher<SinglePlayListContent> {
    final QueryAllPlaylistContentTask task;

    AllPlaylistContentFetcher(QueryAllPlaylistContentTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<SinglePlayListContent> transferData(BaseRequest request) {
        BatchQueryPlayListContentRsp response = (BatchQueryPlayListContentRsp) request.getResponse();
        Vector<?> list = response.getPlayListContents();
        // A null or empty response list returns null, not an empty list, and leaves the cached
        // count untouched.
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<SinglePlayListContent> items = new ArrayList();
        // Only element zero is kept and any further entries are dropped. The cast throws if that
        // element is not a SinglePlayListContent.
        items.add((SinglePlayListContent) list.elementAt(0));
        // The key is the prefix followed by the task's playlist id. The stored value is the
        // server's sum, not the size of the returned list.
        KeyValueStore.getInstance().put("key_selflist_song_num" + this.task.playlistId, String.valueOf(response.getRecordSum()));
        return items;
    }
}

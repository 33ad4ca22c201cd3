/*
 * Takes the songs of one playlist from a batch playlist-content response for the data fetcher. It
 * caches the server's song total for the task's playlist.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.SinglePlayListContent;
import com.huawei.musicsdk.request.playlistmgr.batchqueryplaylistcontent.BatchQueryPlayListContentRsp;

import java.util.ArrayList;
import java.util.Vector;

class PlaylistSongsFetcher extends DataFetcher<MusicContent> {
    final BatchQueryPlaylistContentTask task;

    PlaylistSongsFetcher(BatchQueryPlaylistContentTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {
        BatchQueryPlayListContentRsp response = (BatchQueryPlayListContentRsp) request.getResponse();
        Vector<?> list = response.getPlayListContents();
        // A null or empty content list returns null without touching the cached count.
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<MusicContent> items = new ArrayList();
        // Only the first playlist entry is read and any further entries are ignored. A null song
        // list inside it leaves the result empty, but the count is still cached.
        SinglePlayListContent content = (SinglePlayListContent) list.elementAt(0);
        if (content.getMusicContents() != null) {
            items.addAll(content.getMusicContents());
        }
        // The cached count is the server's record sum, not the size of items.
        KeyValueStore.getInstance().put("key_selflist_song_num" + this.task.playlistId, String.valueOf(response.getRecordSum()));
        return items;
    }
}

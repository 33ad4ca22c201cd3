/*
 * Converts a music download-info query response into download records. On the first page only, it
 * caches the server's record sum under a key chosen by the task's operate type and, for one
 * operate type, by its music type.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.huawei.musicsdk.request.userinfo.querymusicdowninfo.QueryMusicDownInfoRsp;

import java.util.ArrayList;

class MusicDownInfoFetcher extends DataFetcher<MusicDownInfo> {
    final QueryMusicDownInfoTask task;

    MusicDownInfoFetcher(QueryMusicDownInfoTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<MusicDownInfo> transferData(BaseRequest request) {
        QueryMusicDownInfoRsp response = (QueryMusicDownInfoRsp) request.getResponse();
        ArrayList<MusicDownInfo> list = new ArrayList();
        // A null list gives an empty result rather than null.
        if (response.getMusicdownInfoList() != null) {
            list.addAll(response.getMusicdownInfoList());
        }
        // Record totals only from the first page of results
        if (isFirstPage()) {
            // Operate type 2 writes the sent-song key, 3 the received-song key, and 4 one of two
            // purchased keys. Any other operate type writes nothing.
            switch (this.task.operateType) {
                case 2:
                    KeyValueStore.getInstance().put("key_sent_song_num", String.valueOf(response.getRecordSum()));
                    break;
                case 3:
                    KeyValueStore.getInstance().put("key_recieved_song_num", String.valueOf(response.getRecordSum()));
                    break;
                case 4:
                    // For operate type 4 the music type string picks the key: "152" the
                    // purchased-song key and "154" the purchased-ringtone key. Any other value
                    // stores nothing.
                    if ("152".equals(this.task.musicType)) {
                        KeyValueStore.getInstance().put("key_purchased_song_num", String.valueOf(response.getRecordSum()));
                        break;
                    } else if ("154".equals(this.task.musicType)) {
                        KeyValueStore.getInstance().put("key_purchased_ringtone_num", String.valueOf(response.getRecordSum()));
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        return list;
    }
}

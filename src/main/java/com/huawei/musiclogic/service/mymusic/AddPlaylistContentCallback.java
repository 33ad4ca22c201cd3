/*
 * After one song is added to a user playlist, caches that playlist's song count as the owner's
 * current count plus one. It then returns the base bridge's result.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;

class AddPlaylistContentCallback extends SimpleCallbackBridge {
    final AddPlaylistContentTask task;

    AddPlaylistContentCallback(AddPlaylistContentTask task, DownloadDispatcher dispatcher) {
        super(dispatcher);
        this.task = task;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 row) {
        if (row.valid) {
            // The count is kept per playlist, under the prefix key followed by the playlist id.
            // For example, a playlist whose owner reports 4 songs stores "5" under that key.
            int count = this.task.owner.countByCategory(MyMusicCategory.selflistSong, this.task.playlistId);
            KeyValueStore.getInstance().put("key_selflist_song_num" + this.task.playlistId, String.valueOf(count + 1));
        }
        return super.adjust(request, row);
    }
}

/*
 * Batch counterpart of the single-song playlist add. On success it raises the cached song count of
 * the task's playlist by the number of contents the task holds, then returns the base bridge's
 * result.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;

class AddPlaylistContentsCallback extends SimpleCallbackBridge {
    final AddPlaylistContentsTask task;

    AddPlaylistContentsCallback(AddPlaylistContentsTask task, DownloadDispatcher dispatcher) {
        super(dispatcher);
        this.task = task;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 row) {
        if (row.valid) {
            // Adds the number of songs the request held. The key is the prefix followed by the
            // playlist id.
            int count = this.task.owner.countByCategory(MyMusicCategory.selflistSong, this.task.playlistId);
            // With the owner reporting 10 songs and 3 contents in the task, "13" is stored.
            // contents must be non-null here because its size is read directly.
            KeyValueStore.getInstance().put("key_selflist_song_num" + this.task.playlistId, String.valueOf(count + this.task.contents.size()));
        }
        return super.adjust(request, row);
    }
}

/*
 * After a successful add of songs to favorites, updates two cached values in the key-value store:
 * the favorite-song count and the last favorite type. It then returns whatever the base bridge's
 * adjust produces.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;

class AddCollectionInfoCallback extends SimpleCallbackBridge {
    final AddCollectionInfoTask task;

    AddCollectionInfoCallback(AddCollectionInfoTask task, DownloadDispatcher dispatcher) {
        super(dispatcher);
        this.task = task;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 row) {
        // Only a valid row touches the cache. The new count is the owner's current favorite-song
        // count plus the number of added contents, so 12 existing plus 3 added stores "15". Null
        // contents count as zero added.
        if (row.valid) {
            int count = this.task.owner.countByCategory(MyMusicCategory.favoriteSong, null);
            int size = 0;
            if (this.task.contents != null) {
                size = this.task.contents.size();
            }
            KeyValueStore.getInstance().put("key_favorite_song_num", String.valueOf(count + size));
            // The last favorite type is recorded as music here whatever the contents were.
            KeyValueStore.getInstance().put("key_last_favorite_type", String.valueOf(ContentType.music.getType()));
        }
        return super.adjust(request, row);
    }
}

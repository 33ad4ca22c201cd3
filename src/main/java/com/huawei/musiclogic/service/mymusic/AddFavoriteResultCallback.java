/*
 * On a successful favorite add, bumps the cached count for the task's content type by one and
 * records that type as the last favorite type. It then returns the base bridge's adjust result
 * unchanged. Each of the four handled content types maps to its own category and its own store
 * key.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;

class AddFavoriteResultCallback extends SimpleCallbackBridge {
    final AddFavoriteTask task;

    AddFavoriteResultCallback(AddFavoriteTask task, DownloadDispatcher dispatcher) {
        super(dispatcher);
        this.task = task;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 row) {
        if (row.valid) {
            // Bump the cached favorite count for the added content type
            int count = 0;
            // Each branch reads the owner's count for the matching category and stores that count
            // plus one, so 7 favorite albums stores "8".
            if (ContentType.music.equals(this.task.contentType)) {
                count = this.task.owner.countByCategory(MyMusicCategory.favoriteSong, null);
                KeyValueStore.getInstance().put("key_favorite_song_num", String.valueOf(count + 1));
            } else if (ContentType.singer.equals(this.task.contentType)) {
                count = this.task.owner.countByCategory(MyMusicCategory.favoriteArtist, null);
                KeyValueStore.getInstance().put("key_favorite_artist_num", String.valueOf(count + 1));
            } else if (ContentType.album.equals(this.task.contentType)) {
                count = this.task.owner.countByCategory(MyMusicCategory.favoriteAlbum, null);
                KeyValueStore.getInstance().put("key_favorite_album_num", String.valueOf(count + 1));
            } else if (ContentType.playlist.equals(this.task.contentType)) {
                count = this.task.owner.countByCategory(MyMusicCategory.favoritePlaylists, null);
                KeyValueStore.getInstance().put("key_favorite_playlist_num", String.valueOf(count + 1));
            }
            // This runs for any valid row, including a content type none of the branches matched.
            // contentType must therefore be non-null here, or getType throws.
            KeyValueStore.getInstance().put("key_last_favorite_type", String.valueOf(this.task.contentType.getType()));
        }
        return super.adjust(request, row);
    }
}

/*
 * After a successful removal from favorites, lowers the cached count for the task's content type,
 * then returns the base bridge's adjust result. Songs and artists subtract the number of removed
 * contents and clamp at zero; albums and playlists subtract one. A content type that no branch
 * matches changes nothing, and unlike the add callback, no last favorite type is written.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.KeyValueStore;

class DelCollectionInfoCallback extends SimpleCallbackBridge {
    final DelCollectionInfoTask task;

    DelCollectionInfoCallback(DelCollectionInfoTask task, DownloadDispatcher dispatcher) {
        super(dispatcher);
        this.task = task;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 row) {
        if (row.valid) {
            int count;
            // For songs: if the owner reports 5 and the task removed 3, "2" is stored. Removing 7
            // would give -2, which is clamped to "0". Null contents count as zero removed.
            if (ContentType.music.equals(this.task.contentType)) {
                Logger2.debug("MyMusicLogic", "CollectionType.music");
                count = this.task.owner.countByCategory(MyMusicCategory.favoriteSong, null);
                Logger2.debug("MyMusicLogic", "tempNum:" + count);
                int size = 0;
                if (this.task.contents != null) {
                    size = this.task.contents.size();
                }
                count -= size;
                if (count < 0) {
                    count = 0;
                }
                KeyValueStore.getInstance().put("key_favorite_song_num", String.valueOf(count));
            } else if (ContentType.singer.equals(this.task.contentType)) {
                // Artists follow the same subtract-and-clamp rule under their own key.
                count = this.task.owner.countByCategory(MyMusicCategory.favoriteArtist, null);
                int size = 0;
                if (this.task.contents != null) {
                    size = this.task.contents.size();
                }
                count -= size;
                if (count < 0) {
                    count = 0;
                }
                KeyValueStore.getInstance().put("key_favorite_artist_num", String.valueOf(count));
            } else if (ContentType.album.equals(this.task.contentType)) {
                // Albums and playlists drop by exactly one whatever the task's contents hold.
                count = this.task.owner.countByCategory(MyMusicCategory.favoriteAlbum, null);
                KeyValueStore.getInstance().put("key_favorite_album_num", String.valueOf(count - 1));
            } else if (ContentType.playlist.equals(this.task.contentType)) {
                count = this.task.owner.countByCategory(MyMusicCategory.favoritePlaylists, null);
                KeyValueStore.getInstance().put("key_favorite_playlist_num", String.valueOf(count - 1));
            }
        }
        return super.adjust(request, row);
    }
}

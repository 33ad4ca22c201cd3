/*
 * Splits one fetched list of CollectionInfo entries into favorite albums and playlists for
 * MyActivity. After the loading indicator is hidden, a valid request sorts each entry by its
 * content type. Album entries give their AlbumInfo, and playlist or shared-user playlist entries
 * give their music list object. Both lists are then delivered, albums first. A failed request
 * toasts only when favoriteAlbumFetcher is past its first page.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.CollectionInfo;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.service.mymusic.ContentType;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback class for favorite playlist and album data fetching.
 *
 */
class FavoritePlaylistAndAlbumFetchCallback extends ScheduledFetchCallback {
    final MyActivity activity;

    public FavoritePlaylistAndAlbumFetchCallback(MyActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> responseObject) {
        activity.hideLoading();
        if (request.valid) {
            Logger2.debug("MyActivity", "onFetch, tag_queryfavorite_playlistandalbum");

            // Data fetched
            List<AlbumInfo> albumList = new ArrayList<AlbumInfo>();
            // Raw type: it collects whatever getMusicList returns and is passed straight on to
            // onPlaylistsResult.
            List playlist = new ArrayList();

            if (responseObject != null) {
                // The response must hold CollectionInfo elements; any other element type fails
                // with a ClassCastException in the loop below.
                List<CollectionInfo> collectList = (List<CollectionInfo>)responseObject;
                for (CollectionInfo collectionInfo : collectList) {
                    // Entries of any other content type, and matching entries whose payload is
                    // null, are dropped. For example, an album entry, a playlist entry and one of
                    // another type, all with payloads, give one album and one playlist.
                    if (ContentType.album.getType() == collectionInfo.getContentType()) {
                        // Album info
                        if (collectionInfo.getAlbumInfo() != null) {
                            albumList.add(collectionInfo.getAlbumInfo());
                        }
                    } else if (ContentType.playlist.getType() == collectionInfo.getContentType() ||
                            ContentType.shareduserplaylist.getType() == collectionInfo.getContentType()) {
                        // Playlist info
                        if (collectionInfo.getMusicList() != null) {
                            playlist.add(collectionInfo.getMusicList());
                        }
                    }
                }
            }

            Logger2.debug("MyActivity", "onFetch, favorite album list size is " + albumList.size());
            Logger2.debug("MyActivity", "onFetch, favorite play list size is " + playlist.size());

            // Both handlers run even when a list is empty, so a valid empty response still reaches
            // the activity.
            activity.onFavoriteAlbumsResult(albumList);
            activity.onPlaylistsResult(playlist);
        } else {
            // The failure check reads favoriteAlbumFetcher, while the album-only callback reads
            // albumFetcher.
            if (!activity.favoriteAlbumFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
        }
    }
}

/*
 * Routes a load-more request to the fetcher that matches MusicListActivity's current tab. sortType
 * 2, set by the songs tab, uses musicFetcher with MusicListMusicFetchCallback. Every other value,
 * including 3 for albums, uses albumFetcher with MusicListAlbumFetchCallback.
 */
package com.music.base.ui.music.list;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class MusicListMoreClickListener implements OnLoadMoreListener {
    final MusicListActivity activity;

    MusicListMoreClickListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.sortType == 2) {
            // A missing fetcher on either branch is logged and the request dropped; the other
            // fetcher is never tried as a fallback.
            if (activity.musicFetcher == null) {
                Logger2.warn("MusicListActivity",
                    "moreLayout onclick, dataFetcher is null");
                return;
            }

            activity.musicFetcher.fetch(
                new MusicListMusicFetchCallback(activity, activity.scheduleCallbackQueue));
        } else {
            if (activity.albumFetcher == null) {
                Logger2.warn("MusicListActivity",
                    "moreLayout onclick, mAlbumDataFetcher is null");
                return;
            }

            activity.albumFetcher.fetch(
                new MusicListAlbumFetchCallback(activity, activity.scheduleCallbackQueue));
        }
    }
}

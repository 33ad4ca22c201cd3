/*
 * Loads another page of album results when a load-more request arrives. If an albumFetcher exists,
 * it fetches with a new AlbumFetchCallback on the activity's scheduleCallbackQueue; without one it
 * logs a warning and does nothing.
 */
package com.music.base.ui.music.search;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * More albums layout on click listener.
 */
class MoreAlbumsClickListener implements OnLoadMoreListener {
    final MusicSearchActivity activity;

    MoreAlbumsClickListener(MusicSearchActivity musicSearchActivity) {
        activity = musicSearchActivity;
    }

    @Override
    public void onLoadMore() {
        if (null == activity.albumFetcher) {
            Logger2.warn("MusicSearchActivity", "moreLayout onclick, mAlbumDataFetcher is null");
            return;
        }
        activity.albumFetcher.fetch(new AlbumFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

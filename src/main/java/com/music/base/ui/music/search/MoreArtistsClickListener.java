/*
 * Loads another page of artist results when a load-more request arrives. If an artistFetcher
 * exists, it fetches with a new ArtistFetchCallback on the activity's scheduleCallbackQueue;
 * without one it logs a warning and does nothing.
 */
package com.music.base.ui.music.search;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * More artists layout on click listener.
 */
class MoreArtistsClickListener implements OnLoadMoreListener {
    final MusicSearchActivity activity;

    MoreArtistsClickListener(MusicSearchActivity musicSearchActivity) {
        activity = musicSearchActivity;
    }

    @Override
    public void onLoadMore() {
        if (null == activity.artistFetcher) {
            Logger2.warn("MusicSearchActivity", "moreLayout onclick, mArtistDataFetcher is null");
            return;
        }
        activity.artistFetcher.fetch(new ArtistFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

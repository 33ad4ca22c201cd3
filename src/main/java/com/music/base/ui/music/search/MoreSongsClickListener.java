/*
 * Loads another page of song results when a load-more request arrives. If a songFetcher exists, it
 * fetches with a new SongFetchCallback on the activity's scheduleCallbackQueue; without one it
 * logs a warning and does nothing.
 */
package com.music.base.ui.music.search;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * More songs layout on click listener.
 */
class MoreSongsClickListener implements OnLoadMoreListener {
    final MusicSearchActivity activity;

    MoreSongsClickListener(MusicSearchActivity musicSearchActivity) {
        activity = musicSearchActivity;
    }

    @Override
    public void onLoadMore() {
        if (null == activity.songFetcher) {
            Logger2.warn("MusicSearchActivity", "moreLayout onclick, mMusicDataFetcher is null");
            return;
        }
        activity.songFetcher.fetch(new SongFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

/*
 * Loads another page of playlist results when a load-more request arrives. If a playlistFetcher
 * exists, it fetches with a new PlaylistFetchCallback on the activity's scheduleCallbackQueue;
 * without one it logs a warning and does nothing.
 */
package com.music.base.ui.music.search;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * More playlists layout on click listener.
 */
class MorePlaylistsClickListener implements OnLoadMoreListener {
    final MusicSearchActivity activity;

    MorePlaylistsClickListener(MusicSearchActivity musicSearchActivity) {
        activity = musicSearchActivity;
    }

    @Override
    public void onLoadMore() {
        if (null == activity.playlistFetcher) {
            Logger2.warn("MusicSearchActivity", "moreLayout onclick, mPlayListDataFetcher is null");
            return;
        }
        activity.playlistFetcher.fetch(new PlaylistFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

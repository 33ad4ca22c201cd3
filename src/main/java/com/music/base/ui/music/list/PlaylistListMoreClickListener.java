/*
 * Sends load-more to one of two fetchers in PlaylistListActivity, depending on isLabelEmpty. Each
 * fetch gets a new callback built from the activity alone, and a fetcher that is still null is
 * logged with its own message and the request dropped.
 */
package com.music.base.ui.music.list;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class PlaylistListMoreClickListener implements OnLoadMoreListener {
    final PlaylistListActivity activity;

    PlaylistListMoreClickListener(PlaylistListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The all-playlists selection pages musicListFetcher. Any other selection pages
        // sortedFetcher with a different callback class.
        if (activity.isLabelEmpty()) {
            if (activity.musicListFetcher == null) {
                Logger2.warn("PlaylistListActivity",
                    "onLoadMore, mAllPlaylistDataFetcher is null");
                return;
            }

            activity.musicListFetcher.fetch(new PlaylistListFetchCallback(activity));
        } else {
            // Each branch checks only its own fetcher, so a null sortedFetcher does not stop
            // paging of the all-playlists list.
            if (activity.sortedFetcher == null) {
                Logger2.warn("PlaylistListActivity",
                    "moreLayout onclick, mSelectedPlaylistDataFetcher is null");
                return;
            }

            activity.sortedFetcher.fetch(new PlaylistFetchCallback(activity));
        }
    }
}

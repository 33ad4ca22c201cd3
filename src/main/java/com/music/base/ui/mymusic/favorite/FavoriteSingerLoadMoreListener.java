/*
 * Fetches the next page for the visible tab. On tab 0 singerFetcher runs with a new
 * FavoriteActFetcher callback; on tab 1 actFetcher runs with a new FavoriteSingerFetcher. Any
 * other tab index, or a null fetcher, does nothing.
 */
package com.music.base.ui.mymusic.favorite;

import com.music.base.widget.OnLoadMoreListener;

class FavoriteSingerLoadMoreListener implements OnLoadMoreListener {

    final FavoriteSingerListActivity activity;

    FavoriteSingerLoadMoreListener(FavoriteSingerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.tabIndex == 0) {
            if (activity.singerFetcher != null) {
                activity.singerFetcher.fetch(new FavoriteActFetcher(activity));
            }
        } else if (activity.tabIndex == 1) {
            if (activity.actFetcher != null) {
                activity.actFetcher.fetch(new FavoriteSingerFetcher(activity));
            }
        }
    }

}

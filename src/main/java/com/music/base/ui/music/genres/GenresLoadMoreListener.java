/*
 * Forwards load-more requests from the genre detail list to GenresDetailActivity.loadMore, which
 * fetches the next page for the current tab.
 */
package com.music.base.ui.music.genres;

import com.music.base.widget.OnLoadMoreListener;

class GenresLoadMoreListener implements OnLoadMoreListener {
    final GenresDetailActivity activity;

    GenresLoadMoreListener(GenresDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}

/*
 * Forwards the pageable list's load-more event to PurchaseSongListActivity.loadData, which fetches
 * with the fetcher from the last flush.
 */
package com.music.base.ui.mymusic.purchase;

import com.music.base.widget.OnLoadMoreListener;

/**
 * Listener for pageable list loading.
 *
 */
class LoadMoreListener implements OnLoadMoreListener {
    final PurchaseSongListActivity activity;

    LoadMoreListener(final PurchaseSongListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadData();
    }
}

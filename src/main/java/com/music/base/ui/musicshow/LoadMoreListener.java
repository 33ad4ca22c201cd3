package com.music.base.ui.musicshow;

import com.music.base.widget.OnLoadMoreListener;

/**
 * Loads the next page of the song rank list.
 */
class LoadMoreListener implements OnLoadMoreListener {

    final UGCSongRankActivity rsc;

    LoadMoreListener(UGCSongRankActivity rsc) {
        this.rsc = rsc;

    }

    /**
     * Paging requests go to the activity, which does nothing until it holds a fetcher.
     */
    @Override
    public void onLoadMore() {
        rsc.loadMore();
    }
}

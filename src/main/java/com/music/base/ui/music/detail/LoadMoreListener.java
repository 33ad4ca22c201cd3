package com.music.base.ui.music.detail;

import com.music.base.widget.LoadMoreCallback;

/**
 * Load More Event Handler
 * 
 */
class LoadMoreListener implements LoadMoreCallback
{
    final BaseDetailActivity activity;

    LoadMoreListener(BaseDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        // Load-more goes through loadMore, which fetches the next page for the current fetch mode.
        activity.loadMore();
    }

}

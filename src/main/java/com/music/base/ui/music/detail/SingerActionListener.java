package com.music.base.ui.music.detail;

import com.music.base.widget.LoadMoreCallback;

class SingerActionListener implements LoadMoreCallback {

    final SingerDetailActivity activity;

    SingerActionListener(SingerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Loading more reuses loadMore instead of a separate paging call.
        activity.loadMore();
    }
}

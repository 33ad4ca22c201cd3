/*
 * Forwards the list's load-more event to the tag detail activity's loadMore, so paging is driven
 * by the activity.
 */
package com.music.base.ui.music.genres;

import com.music.base.widget.OnLoadMoreListener;

class TagDetailRetryListener implements OnLoadMoreListener {
    final TagDetailActivity activity;

    TagDetailRetryListener(TagDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}

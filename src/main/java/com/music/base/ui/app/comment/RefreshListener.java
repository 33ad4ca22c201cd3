/*
 * Load-more at the end of the list fetches the next page through the activity's current
 * dataFetcher under the "1" tag. dataFetcher must already have been set by a query of the latest
 * list.
 */
package com.music.base.ui.app.comment;

import com.music.base.widget.ExpandableLoadMoreCallback;

class RefreshListener implements ExpandableLoadMoreCallback {

    final CommentActivity activity;

    RefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.dataFetcher
                .fetch(new CommentFetchCallback(activity, "1"));
    }
}

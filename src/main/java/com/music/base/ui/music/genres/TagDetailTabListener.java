/*
 * Passes the empty-state view's reload and retry callbacks on to the tag detail activity, and each
 * callback calls a single activity handler.
 */
package com.music.base.ui.music.genres;

import com.music.base.widget.EmptyStateListener;

class TagDetailTabListener implements EmptyStateListener {
    final TagDetailActivity activity;

    TagDetailTabListener(TagDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.onRetry();
    }

    @Override
    public void onRetry() {
        activity.onReload();

    }
}

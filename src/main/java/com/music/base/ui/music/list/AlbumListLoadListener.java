package com.music.base.ui.music.list;

import com.music.base.widget.EmptyStateListener;

/**
 * Routes empty-state actions back to the activity: reload goes to onReload, retry goes to
 * onRetry.
 */
class AlbumListLoadListener implements EmptyStateListener {
    final AlbumListActivity activity;

    AlbumListLoadListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.onReload();
    }

    @Override
    public void onRetry() {
        activity.onRetry();
    }
}

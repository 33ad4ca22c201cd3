/*
 * Passes the empty-state view's reload and retry calls on to the activity's onReload and onRetry
 * unchanged, in the same way as ResultPagedLoadListener.
 */
package com.music.base.ui.music.search;

import com.music.base.widget.EmptyStateListener;

class SongPagedLoadListener implements EmptyStateListener {
    final MusicSearchActivity activity;

    SongPagedLoadListener(MusicSearchActivity searchActivity) {
        activity = searchActivity;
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

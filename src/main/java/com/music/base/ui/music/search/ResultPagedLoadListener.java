/*
 * Forwards the empty-state view's reload and retry requests directly to the activity's onReload
 * and onRetry, adding no logic of its own.
 */
package com.music.base.ui.music.search;

import com.music.base.widget.EmptyStateListener;

class ResultPagedLoadListener implements EmptyStateListener {
    final MusicSearchActivity activity;

    ResultPagedLoadListener(MusicSearchActivity searchActivity) {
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

/*
 * Passes retry and reload taps from the GenresDetailActivity state widget on to that activity's
 * onRetry and onReload.
 */
package com.music.base.ui.music.genres;

import com.music.base.widget.EmptyStateListener;

class GenresDetailStateListener implements EmptyStateListener {
    final GenresDetailActivity activity;

    GenresDetailStateListener(GenresDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.onRetry();
    }

    @Override
    public void onReload() {
        activity.onReload();
    }
}

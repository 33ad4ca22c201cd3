/*
 * Reloads the activity's downloaded songs when the empty-state view asks for a retry; a reload
 * request is accepted and ignored.
 */
package com.music.base.ui.mymusic.offline;

import com.music.base.widget.EmptyStateListener;

class OfflineActivityCallback implements EmptyStateListener {
    final OfflineStreamingActivity activity;

    OfflineActivityCallback(OfflineStreamingActivity offlineStreamingActivity) {
        activity = offlineStreamingActivity;
    }

    @Override
    public void onRetry() {
        activity.loadDownloadedSongs();
    }

    @Override
    public void onReload() {
    }
}

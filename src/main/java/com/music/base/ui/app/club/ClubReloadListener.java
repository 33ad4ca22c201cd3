/*
 * Reloads the club data through activity.onResumeData on an empty-state reload request; onRetry is
 * left empty.
 */
package com.music.base.ui.app.club;

import com.music.base.widget.EmptyStateListener;

class ClubReloadListener implements EmptyStateListener {
    final MusicClubActivity activity;

    ClubReloadListener(MusicClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // not implemented
    }

    @Override
    public void onReload() {
        activity.onResumeData();
    }
}

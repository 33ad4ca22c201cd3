/*
 * Reloads the club screen's data through activity.onResumeData when the empty-state view asks for
 * a reload; retry does nothing.
 */
package com.music.base.ui.app.club;

import com.music.base.widget.EmptyStateListener;

class ClubRefreshListener implements EmptyStateListener {
    final MusicClubActivity activity;

    ClubRefreshListener(MusicClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.onResumeData();
    }

    @Override
    public void onRetry() {
        // not implemented
    }
}

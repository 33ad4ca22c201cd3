/*
 * Routes the empty-state view's callbacks to the music-video activity: reload downloads and plays
 * again, while retry only toggles the controls.
 */
package com.music.base.ui.app.player;

import com.music.base.widget.EmptyStateListener;

class MvControlAdapter implements EmptyStateListener {
    private final PlayerMVActivity activity;

    MvControlAdapter(PlayerMVActivity playerMVActivity) {
        activity = playerMVActivity;
    }

    @Override
    public void onReload() {
        activity.downloadAndPlay();
    }

    @Override
    public void onRetry() {
        activity.toggleControls();
    }
}

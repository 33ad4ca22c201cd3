/*
 * When run, hides the player controls if the activity's screenState is 2 at that moment; in any
 * other state it does nothing.
 */
package com.music.base.ui.app.player;

class PendingPlayRunnable implements Runnable {
    private final PlayerMVActivity activity;

    PendingPlayRunnable(PlayerMVActivity playerMVActivity) {
        activity = playerMVActivity;
    }

    @Override
    public void run() {
        if (activity.screenState == 2) {
            activity.hideControls();
        }
    }
}

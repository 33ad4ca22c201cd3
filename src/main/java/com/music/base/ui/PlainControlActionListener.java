/*
 * Forwards the empty-state reload and retry actions straight to the activity's onReload and
 * onRetry, without the trace call that ControlActionListener makes after reload.
 */
package com.music.base.ui;

import com.music.base.widget.EmptyStateListener;

class PlainControlActionListener implements EmptyStateListener {
    /**
     * activity that this listener works with.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor
     * @param activity MusicBaseActivity
     */
    PlainControlActionListener(final MusicBaseActivity activity) {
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

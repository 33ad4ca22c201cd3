package com.music.base.ui;

import com.music.base.util.DebugTrace;
import com.music.base.widget.EmptyStateListener;

/**
 * Reloads or retries on the activity; unlike PlainControlActionListener, a reload also calls
 * DebugTrace.traceFirst.
 */
class ControlActionListener implements EmptyStateListener {
    /**
     * activity that this listener works with.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor
     * @param activity MusicBaseActivity
     */
    ControlActionListener(final MusicBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * reload action.
     */
    @Override
    public void onReload() {
        activity.onReload();
        // Traced only after onReload returns.
        DebugTrace.traceFirst();
    }

    /**
     * Retry action.
     */
    @Override
    public void onRetry() {
        activity.onRetry();
    }
}

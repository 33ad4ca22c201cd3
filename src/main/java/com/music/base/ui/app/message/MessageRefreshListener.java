package com.music.base.ui.app.message;

import com.music.base.widget.EmptyStateListener;

/**
 * Refresher for message activity.
 */
class MessageRefreshListener implements EmptyStateListener
{

    final MessageActivity activity;

    /**
     * onReload reloads the tab now shown. onRetry delegates to the activity's onRetry.
     */
    MessageRefreshListener(MessageActivity activity)
    {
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

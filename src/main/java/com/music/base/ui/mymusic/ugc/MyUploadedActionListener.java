/*
 * Routes the empty-state widget's actions on MyUploadedSongsActivity. Reload becomes a pull
 * refresh, and retry opens the upload screen.
 */
package com.music.base.ui.mymusic.ugc;

import com.music.base.widget.EmptyStateListener;

/**
 * MyUploadedActionListener.
 */
class MyUploadedActionListener implements EmptyStateListener {
    /**
     * activity MyUploadedSongsActivity
     */
    final MyUploadedSongsActivity activity;
    
    /**
     * MyUploadedActionListener constructor.
     *
     * @param myUploadedSongsActivity MyUploadedSongsActivity
     */
    MyUploadedActionListener(MyUploadedSongsActivity myUploadedSongsActivity) {
        activity = myUploadedSongsActivity;
    }
    
    @Override
    public void onReload() {
        // onPullRefresh shows the loading view and sets reloadPending before both lists are
        // fetched again.
        activity.onPullRefresh();
    }
    
    @Override
    public void onRetry() {
        activity.onEmptyAction();
    }
    
}

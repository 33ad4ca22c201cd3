/*
 * Forwards the empty-state widget's reload and retry actions to the methods of the same name on
 * MyPageActivity, adding no logic of its own.
 */
package com.music.base.ui.mymusic.ugc;

import com.music.base.widget.EmptyStateListener;

/**
 * MyPageActionListener.
 */
class MyPageActionListener implements EmptyStateListener {
    final MyPageActivity activity;
    
    /**
     * Constructor.
     *
     * @param myPageActivity the user page activity.
     */
    MyPageActionListener(MyPageActivity myPageActivity) {
        activity = myPageActivity;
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

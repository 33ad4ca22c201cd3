/*
 * Handles the empty-state widget's actions. Reload shows the loading view and queries both lists
 * and the current comment again, the same steps as onResumeData. Retry is handed to the activity's
 * onRetry.
 */
package com.music.base.ui.app.comment;

import com.music.base.widget.EmptyStateListener;

class StateActionListener implements EmptyStateListener {

    final CommentActivity activity;

    StateActionListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.hideLoading();
        activity.loadComments("1");
        activity.loadComments("2");
        activity.refreshCurrentComment();
    }

    @Override
    public void onRetry() {
        activity.onRetry();
    }
}

/*
 * Empty-state listener for the singer screen. Reload shows the loading view and then reloads the
 * data source; retry goes to the activity's onRetry.
 */
package com.music.base.ui.music.detail;

import com.music.base.widget.EmptyStateListener;

class SingerPageListener implements EmptyStateListener {

    final SingerDetailActivity activity;

    SingerPageListener(SingerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        // The loading view is shown before loadDataSource is called, so it is up while the data is
        // requested.
        activity.showLoading();
        activity.loadDataSource();
    }

    @Override
    public void onRetry() {
        activity.onRetry();
    }
}

/*
 * Forwards the empty-state view's actions to the activity: a reload runs onRefresh and a retry
 * runs onEmptyAction.
 */
package com.music.base.ui.mymusic.favorite;

import com.music.base.widget.EmptyStateListener;

class FavoriteSingerTabListener implements EmptyStateListener {

    final FavoriteSingerListActivity activity;

    FavoriteSingerTabListener(FavoriteSingerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.onRefresh();
    }

    @Override
    public void onRetry() {
        activity.onEmptyAction();
    }

}

/*
 * Handles a load-more request from the music list by asking the activity's data fetcher for the
 * next page, with a MoreDataCallback bound to the same activity receiving the result.
 */
package com.music.base.ui.music.home.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.LoadMoreCallback;

class MoreLayoutClickListener implements LoadMoreCallback {

    final HomeMusicMoreActivity activity;

    MoreLayoutClickListener(HomeMusicMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The fetcher may not be set yet; the request is then logged and dropped.
        if (activity.dataFetcher == null) {
            Logger2.warn("HomeMusicMoreActivity", "moreLayout onclick, dataFetcher is null");
            return;
        }
        activity.dataFetcher.fetch(new MoreDataCallback(activity));
    }

}

/*
 * Handles a load-more request on the video screen by fetching the next page through the activity's
 * data fetcher into a MoreDataCallback for that activity.
 */
package com.music.base.ui.music.home.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class VideoMoreClickListener implements OnLoadMoreListener {

    final HomeVideoMoreActivity activity;

    VideoMoreClickListener(HomeVideoMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The fetcher may be missing; the request is then logged and ignored.
        if (activity.dataFetcher == null) {
            Logger2.warn("HomeVideoMoreActivity", "moreLayout onclick, dataFetcher is null");
            return;
        }
        activity.dataFetcher.fetch(new MoreDataCallback(activity));
    }

}

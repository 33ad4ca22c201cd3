/*
 * Fetches the next consumer playlist page on load-more, pairing each fetch with a new
 * ConsumerPlayListFetchCallback on the activity's scheduleCallbackQueue.
 */
package com.music.base.ui.music.list;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class ConsumerPlayListMoreClickListener implements OnLoadMoreListener {
    final ConsumerPlayListActivity activity;

    ConsumerPlayListMoreClickListener(ConsumerPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Without a fetcher, the request is logged under the activity's own tag and dropped.
        if (activity.playListFetcher == null) {
            Logger2.warn(activity.getLogTag(),
                "moreLayout onclick, dataFetcher is null");
            return;
        }

        activity.playListFetcher.fetch(
            new ConsumerPlayListFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

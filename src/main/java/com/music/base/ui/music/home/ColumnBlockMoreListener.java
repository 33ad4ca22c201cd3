/*
 * Starts fetching the next page when the block activity's list asks for more, using a fresh fetch
 * callback on the activity's schedule queue. Without a data fetcher, the request is logged and
 * dropped.
 */
package com.music.base.ui.music.home;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class ColumnBlockMoreListener implements OnLoadMoreListener {

    final ColumnBlockActivity activity;
    ColumnBlockMoreListener(ColumnBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {

        if (activity.dataFetcher == null) {
            Logger2.warn("ColumnBlockActivity", "moreLayout onclick, dataFetcher is null");
            return;
        }

        activity.dataFetcher.fetch(new ColumnBlockFetchCallback(activity, activity.scheduleCallbackQueue));

    }
}

/*
 * Starts fetching the next page when the list activity's list asks for more, creating a new fetch
 * callback on the activity's schedule queue each time. Without a data fetcher, the request is only
 * logged.
 */
package com.music.base.ui.music.home;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class ColumnListMoreListener implements OnLoadMoreListener {

    final ColumnListActivity activity;

    ColumnListMoreListener(ColumnListActivity activity) {
        this.activity = activity;
    }

    /** {@inheritDoc} */
    @Override
    public void onLoadMore() {

        if (activity.dataFetcher == null) {
            Logger2.warn("ColumnListActivity", "moreLayout onclick, dataFetcher is null");
            return;
        }

        activity.dataFetcher.fetch(new ColumnListFetchCallback(activity, activity.scheduleCallbackQueue));

    }
}

/*
 * Requests the next page of commodities for PointsActivity when the list asks for more. Each
 * request uses a new PointsFetchCallback bound to the activity's scheduleCallbackQueue.
 */
package com.music.base.ui.account.userpoint;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class PointsLoadMoreListener implements OnLoadMoreListener {
    final PointsActivity activity;

    PointsLoadMoreListener(PointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Without a fetcher the request is only logged and skipped.
        if (activity.commodityFetcher == null) {
            Logger2.warn("PointsActivity", "moreLayout onclick, dataFetcher is null");
        } else {
            activity.commodityFetcher.fetch(new PointsFetchCallback(activity, activity.scheduleCallbackQueue));
        }
    }
}

/*
 * On a load-more event, fetches another page of PointsActivity commodities through its
 * commodityFetcher and delivers it to a fresh PointsFetchCallback on the activity's
 * scheduleCallbackQueue.
 */
package com.music.base.ui.account.userpoint;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class PointsMoreClickListener implements OnLoadMoreListener {
    final PointsActivity activity;

    PointsMoreClickListener(PointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // A null fetcher is logged as a warning and no fetch starts.
        if (activity.commodityFetcher == null) {
            Logger2.warn("PointsActivity", "moreLayout onclick, dataFetcher is null");
        } else {
            activity.commodityFetcher.fetch(new PointsFetchCallback(activity, activity.scheduleCallbackQueue));
        }
    }
}

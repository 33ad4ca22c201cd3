/*
 * Handles the chart list's load-more request by asking the page's current fetcher for the next
 * page, with the results delivered through MoreDataCallback.
 */
package com.music.base.ui.music.home.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class ChartMoreClickListener implements OnLoadMoreListener {
    final HomeChartMoreActivity activity;
    
    ChartMoreClickListener(HomeChartMoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore() {
        // The fetcher is assigned only when the first column load returns, so an earlier request
        // is logged and dropped.
        if(activity.dataFetcher == null) {
            Logger2.warn("HomeChartMoreActivity", "moreLayout onclick, dataFetcher is null");
        } else {
            activity.dataFetcher.fetch(new MoreDataCallback(activity));
        }
    }
}

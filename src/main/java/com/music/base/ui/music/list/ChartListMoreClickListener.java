/*
 * Starts the next chart page when the list asks for more. Each fetch gets a fresh
 * ChartListFetchCallback bound to the activity's scheduleCallbackQueue.
 */
package com.music.base.ui.music.list;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.util.DebugTrace;
import com.music.base.widget.OnLoadMoreListener;

class ChartListMoreClickListener implements OnLoadMoreListener {
    final ChartListActivity activity;

    ChartListMoreClickListener(ChartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // While chartFetcher is unset, the request is logged and dropped rather than retried.
        if (activity.chartFetcher == null) {
            Logger2.warn("ChartListActivity",
                "moreLayout onclick, dataFetcher is null");
            return;
        }
        DebugTrace.traceFirst();
        activity.chartFetcher.fetch(
            new ChartListFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

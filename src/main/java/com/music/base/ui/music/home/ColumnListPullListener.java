/*
 * Turns a pull-down refresh on the list activity into a reload of its column. It records a debug
 * trace when the refresh completes and ignores the other pull events.
 */
package com.music.base.ui.music.home;

import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.util.DebugTrace;

class ColumnListPullListener implements PullActionListener {

    final ColumnListActivity activity;

    ColumnListPullListener(ColumnListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease(PullDownRefreshLayout pullDownRefreshLayout) {}

    @Override
    public void onRefreshComplete(PullDownRefreshLayout pullDownRefreshLayout) {
        DebugTrace.traceThird();
    }

    @Override
    public void onRefresh(PullDownRefreshLayout pullDownRefreshLayout) {
        // Setting loaded before loadColumn makes the answering fetch callback close the refresh
        // header instead of finishing a load-more, and then clear the flag.
        activity.loaded = true;
        activity.loadColumn();
    }

    @Override
    public void onPull(PullDownRefreshLayout pullDownRefreshLayout) {}

    @Override
    public void onCancel(PullDownRefreshLayout pullDownRefreshLayout) {}
}

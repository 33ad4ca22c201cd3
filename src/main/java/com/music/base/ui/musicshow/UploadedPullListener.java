/*
 * Reacts to the pull-down refresh layout. A refresh calls the activity's refreshFromStart and
 * records an analytics event. Completion only leaves a DebugTrace mark, and the release, pull and
 * cancel stages are ignored.
 */
package com.music.base.ui.musicshow;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.util.DebugTrace;

/**
 * Use this listener when pull the refresh layout.
 *
 */
class UploadedPullListener implements PullActionListener {
    final UGCNewUploadedActivity activity;

    UploadedPullListener(UGCNewUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease(PullDownRefreshLayout layout) {}

    @Override
    public void onRefreshComplete(PullDownRefreshLayout layout) {
        // The layout is told of success from UploadedDataCallback through notifyRefreshSuccess;
        // this hook only records the trace.
        DebugTrace.traceSecond();
    }

    @Override
    public void onRefresh(PullDownRefreshLayout layout) {
        // refreshFromStart runs first, and the analytics event is then tagged with the page name.
        activity.refreshFromStart();
        GaTracker.submitEvent("refresh", activity.getPageName());
    }

    @Override
    public void onPull(PullDownRefreshLayout layout) {}

    @Override
    public void onCancel(PullDownRefreshLayout layout) {}
}

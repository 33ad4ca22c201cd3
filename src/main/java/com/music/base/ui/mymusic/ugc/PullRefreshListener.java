/*
 * Receives pull-to-refresh gestures for the activity. Only two callbacks act: onRefresh asks the
 * activity to reload from the server and submits a "refresh" analytics event, and onRelease only
 * traces. The other callbacks are empty.
 */
package com.music.base.ui.mymusic.ugc;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.util.DebugTrace;

class PullRefreshListener implements PullActionListener {
    final MyUploadedSongsActivity activity;
    PullRefreshListener(MyUploadedSongsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(PullDownRefreshLayout view) {

    }

    @Override
    public void onRefresh(PullDownRefreshLayout view) {
        // The layout's refresh state is finished later by a fetcher's deliver, which calls
        // notifyRefreshSuccess when reloadPending is set.
        activity.refreshFromServer();
        GaTracker.submitEvent("refresh", activity.getPageName());
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout view) {
    }

    @Override
    public void onPull(PullDownRefreshLayout view) {
    }

    @Override
    public void onRelease(PullDownRefreshLayout view) {
        DebugTrace.traceFirst();
    }
}

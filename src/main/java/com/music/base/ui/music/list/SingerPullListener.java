/*
 * Connects the pull-down refresh layout to SingerListActivity: a pull refresh reloads singers for
 * the current filter and submits a refresh analytics event, completion records a debug trace, and
 * the other stages do nothing.
 */
package com.music.base.ui.music.list;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.util.DebugTrace;

class SingerPullListener
        implements PullActionListener
{
    final SingerListActivity activity;

    SingerPullListener(SingerListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(PullDownRefreshLayout pullDownRefreshLayout) {}

    @Override
    public void onRefresh(PullDownRefreshLayout pullDownRefreshLayout)
    {
        // refreshSingers sets refreshing first, so whichever fetch callback answers ends the pull
        // animation.
        this.activity.refreshSingers();
        GaTracker.submitEvent("refresh", this.activity.getStatsPageName());
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout pullDownRefreshLayout)
    {
        DebugTrace.traceSecond();
    }

    @Override
    public void onRelease(PullDownRefreshLayout pullDownRefreshLayout) {}

    @Override
    public void onPull(PullDownRefreshLayout pullDownRefreshLayout) {}
}

/*
 * Connects the pull-down refresh layout to PlaylistListActivity: a pull refresh triggers the
 * activity's refresh and submits a refresh analytics event under the page's stats name, while the
 * other pull stages do nothing.
 */
package com.music.base.ui.music.list;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;

class PlaylistPullListener
        implements PullActionListener
{
    final PlaylistListActivity activity;

    PlaylistPullListener(PlaylistListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(PullDownRefreshLayout pullDownRefreshLayout) {}

    @Override
    public void onRefresh(PullDownRefreshLayout pullDownRefreshLayout)
    {
        // refresh sets the refreshing flag, so the next fetch result ends the pull animation
        // through onFetchDone.
        this.activity.refresh();
        GaTracker.submitEvent("refresh", this.activity.getStatsPageName());
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout pullDownRefreshLayout) {}

    @Override
    public void onRelease(PullDownRefreshLayout pullDownRefreshLayout) {}

    @Override
    public void onPull(PullDownRefreshLayout pullDownRefreshLayout) {}
}

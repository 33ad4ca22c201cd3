/*
 * Reacts to pull-to-refresh gestures on the similar-songs screen. Only completion and the refresh
 * trigger do anything: both hide the activity's loading indicator, and a refresh also submits a
 * "refresh" analytics event with the page's stats name. Pull, release and cancel are left empty.
 */
package com.music.base.ui.music.list;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;

public class MusicListSimilarPullListener implements PullActionListener {

    final MusicListSimilarActivity activity;

    protected MusicListSimilarPullListener(MusicListSimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPull(PullDownRefreshLayout refreshLayout) {
    }

    @Override
    public void onRelease(PullDownRefreshLayout refreshLayout) {
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout refreshLayout) {
        activity.hideLoading();
    }

    @Override
    public void onRefresh(PullDownRefreshLayout refreshLayout) {
        activity.hideLoading();
        GaTracker.submitEvent("refresh", activity.getStatsPageName());
    }

    @Override
    public void onCancel(PullDownRefreshLayout refreshLayout) {
    }

}

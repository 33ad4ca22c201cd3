package com.music.base.ui.mymusic.purchase;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;

/**
 * The listener of refresh active, include pull/release/refresh state.
 *
 */
public class RefreshActionListener implements PullActionListener {
    final BaseDownloadActivity activity;

    /**
     * Constructor of RefreshActionListener
     *
     * @param theActivity the activity to refresh
     */
    protected RefreshActionListener(final BaseDownloadActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onPull(PullDownRefreshLayout layout) {
        // Do nothing.
    }

    @Override
    public void onRelease(PullDownRefreshLayout layout) {
        // Do nothing.
    }

    @Override
    public void onRefresh(PullDownRefreshLayout layout) {
        // The flag is set before refreshData, so a callback that arrives during that call still
        // notifies the layout.
        activity.refreshing = true;
        activity.refreshData();

        // The page id includes the current item count, so the event key varies with it.
        GaTracker.submitEvent("refresh", this.activity.getPageName());
    }

    @Override
    public void onCancel(PullDownRefreshLayout layout) {
        // Do nothing.
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout layout) {
        // Do nothing.
    }
}

/*
 * Handles pull-to-refresh on the purchased-gifts screen. Only onRefresh acts, and the other
 * callbacks are empty.
 */
package com.music.base.ui.mymusic.mygifts;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;

class PurchasedPullListener implements PullActionListener {

    final MyGiftsPurchasedActivity activity;

    PurchasedPullListener(MyGiftsPurchasedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPull(PullDownRefreshLayout layout) {
    }

    @Override
    public void onRelease(PullDownRefreshLayout layout) {
    }

    @Override
    public void onRefresh(PullDownRefreshLayout layout) {
        // loading must be set before loadGifts so that the fetch callback's finishRefresh methods
        // notify the refresh layout when the load ends.
        activity.loading = true;
        activity.loadGifts();
        // Logs a refresh event under the activity's log tag.
        GaTracker.submitEvent("refresh", activity.getLogTag());
    }

    @Override
    public void onCancel(PullDownRefreshLayout layout) {
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout layout) {
    }
}

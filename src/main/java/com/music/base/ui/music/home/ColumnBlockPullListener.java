/*
 * Turns a pull-down refresh on the block activity into a reload of its column; every other pull
 * event is ignored.
 */
package com.music.base.ui.music.home;

import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;

class ColumnBlockPullListener implements PullActionListener {

    final ColumnBlockActivity activity;
    ColumnBlockPullListener(ColumnBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease(PullDownRefreshLayout pullDownRefreshLayout) {

    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout pullDownRefreshLayout) {

    }

    /**
     * The loaded flag must be set before loadColumn so that the fetch callback answering this
     * reload notifies the refresh layout of success or failure and then clears the flag.
     */
    @Override
    public void onRefresh(PullDownRefreshLayout pullDownRefreshLayout) {
        activity.loaded = true;
        activity.loadColumn();
    }

    @Override
    public void onPull(PullDownRefreshLayout pullDownRefreshLayout) {

    }

    @Override
    public void onCancel(PullDownRefreshLayout pullDownRefreshLayout) {

    }
}

/*
 * Handles pull-down-refresh events for CommentActivity. Only onRefresh does any work: it marks the
 * activity as refreshing, then reloads comment type "1", comment type "2" and the current comment,
 * and logs a "refresh" analytics event. The other callbacks are left empty on purpose.
 */
package com.music.base.ui.app.comment;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;

public class CommentRefreshListener implements PullActionListener {
    final CommentActivity activity;

    protected CommentRefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(PullDownRefreshLayout layout) {
    }

    @Override
    public void onPull(PullDownRefreshLayout layout) {
    }

    @Override
    public void onRefresh(PullDownRefreshLayout layout) {
        // The flag is set before any load starts, so the activity already counts as refreshing
        // when the loads begin.
        activity.isRefreshing = true;
        activity.loadComments("1");
        activity.loadComments("2");
        activity.refreshCurrentComment();
        GaTracker.submitEvent("refresh", activity.getPageName());
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout layout) {
    }

    @Override
    public void onRelease(PullDownRefreshLayout layout) {
    }
}

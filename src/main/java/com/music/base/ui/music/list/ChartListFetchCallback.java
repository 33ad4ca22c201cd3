/*
 * Delivers each page from chartFetcher to ChartListActivity. When the reloading flag is set it is
 * simply cleared; otherwise the load-more footer is ended, and no refresh layout is notified. A
 * valid non-empty page replaces chartAdapter's data and notifies the adapter. A valid but null or
 * empty page switches to the error view. Failures split on req.resume into empty-view and
 * error-view paths, with a toast only beyond the first page.
 */
package com.music.base.ui.music.list;

import java.util.ArrayList;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

class ChartListFetchCallback extends ScheduledFetchCallback {
    final ChartListActivity activity;

    public ChartListFetchCallback(ChartListActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 req, List<E> resultInfoLst) {
        activity.showContent();
        if (activity.reloading) {
            activity.reloading = false;
        } else {
            activity.listView.finishLoadMore();
        }
        if (req.valid) {
            List chartLst = new ArrayList<>();
            // An empty valid result counts as an error here: a reload that returns zero charts
            // shows the error view and leaves the adapter holding its previous data.
            if (resultInfoLst != null && !resultInfoLst.isEmpty()) {
                chartLst.addAll(resultInfoLst);
                Logger2.debug("ChartListActivity",
                    "onFetch, chartLst size is " + chartLst.size());
                activity.chartAdapter.setData(chartLst);
                activity.chartAdapter.notifyDataSetChanged();
                activity.listView.setHasMore(activity.chartFetcher.hasMore());
            } else {
                activity.showErrorView();
            }
        } else {
            if (req.resume) {
                Logger2.debug("ChartListActivity", "connErr : resultCode : " + req.savePath);
                if (!activity.chartFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                // With charts already loaded, a connection failure changes no view; only the toast
                // above may appear.
                if (activity.chartAdapter.isEmpty()) {
                    activity.showEmptyView();
                }
            } else {
                Logger2.debug("ChartListActivity", "serErr : resultCode : " + req.savePath);
                Logger2.debug("ChartListActivity", "serErr : resultMessage : " + req.fileName);
                if (!activity.chartFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                // Only a server-side failure with nothing loaded calls handleError; the connection
                // branch above stops at the empty view.
                if (activity.chartAdapter.isEmpty()) {
                    activity.showErrorView();
                    activity.handleError(req);
                }
            }
        }
    }
}

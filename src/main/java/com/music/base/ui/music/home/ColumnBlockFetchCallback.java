/*
 * Receives one page of column contents from the block activity's data fetcher and updates that
 * activity's list, pull-refresh header and empty or error views. Each delivery first hides the
 * loading indicator and finishes any load-more in progress. It then takes one of three branches: a
 * valid request binds the results, a request marked resume is handled as a connection failure, and
 * anything else as a server failure. The activity's loaded flag is set by the pull listener before
 * a refresh. It tells this callback to report the refresh outcome, and clearing it afterwards
 * keeps later pages from reporting it again.
 */
package com.music.base.ui.music.home;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ColumnBlockFetchCallback extends ScheduledFetchCallback {
    final ColumnBlockActivity activity;

    public ColumnBlockFetchCallback(ColumnBlockActivity activity, HostRegistry scheduleCallbackQueue) {
        super(scheduleCallbackQueue);
        this.activity = activity;
    }

    /**
     * The results arrive as an untyped list and are cast to column contents. A null list becomes
     * an empty one, so a null delivery logs size 0 and hands an empty list to the adapter instead
     * of failing.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> resultLst) {
        activity.hideLoading();
        activity.listView.finishLoadMore();

        if (request.valid) {
            if (activity.loaded) {
                activity.refreshLayout.notifyRefreshSuccess();
                activity.loaded = false;
            }

            List<ContentSimpleInfo> columnLst = new ArrayList<>();
            if (resultLst != null) {
                columnLst.addAll((List<ContentSimpleInfo>) resultLst);
            }
            Logger2.debug("ColumnBlockActivity", "onFetch, columnLst size is " + columnLst.size());

            // bind data to adapter
            activity.adapter.setPlayingId(activity.listKey);
            activity.adapter.setContents(columnLst);
            // The fetcher's hasMore decides whether the list keeps offering to load further pages.
            activity.listView.setHasMore(activity.dataFetcher.hasMore());

        } else if (request.resume) {
            Logger2.debug("ColumnBlockActivity", "connErr : resultCode : " + request.savePath);
            if (activity.loaded) {
                activity.refreshLayout.notifyRefreshFailed();
                activity.loaded = false;
            }

            // A failure toast is shown only past the first page; on the first page no toast
            // appears.
            if (!activity.dataFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }

            // The error view appears only when the adapter holds no rows, so a failed later page
            // leaves the rows already shown.
            if (activity.adapter.isEmpty()) {
                activity.showErrorView();
            }
        } else {
            Logger2.debug("ColumnBlockActivity", "serErr : resultCode : " + request.savePath);
            Logger2.debug("ColumnBlockActivity", "serErr : resultMessage : " + request.fileName);
            if (activity.loaded) {
                activity.refreshLayout.notifyRefreshFailed();
                activity.loaded = false;
            }

            if (!activity.dataFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }

            // A server failure with no rows shows the empty view and passes the request to the
            // activity's error handling.
            if (activity.adapter.isEmpty()) {
                activity.showEmptyView();
                activity.handleError(request);
            }
        }
    }
}

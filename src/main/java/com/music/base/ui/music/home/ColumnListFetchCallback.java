/*
 * Delivers a page of column contents from the list activity's data fetcher into its adapter.
 * Unlike the block variant, a pull refresh is reported as successful before the request is
 * checked, and load-more is finished only when the delivery is not answering a refresh. Valid
 * results are bound to the adapter. A request marked resume is treated as a connection failure and
 * anything else as a server failure.
 */
package com.music.base.ui.music.home;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ColumnListFetchCallback extends ScheduledFetchCallback {
    final ColumnListActivity activity;

    public ColumnListFetchCallback(ColumnListActivity activity, HostRegistry scheduleCallbackQueue) {
        super(scheduleCallbackQueue);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> resultLst) {

        activity.hideLoading();

        // A set loaded flag means this delivery answers a pull refresh, so the header is closed as
        // successful whatever the result, and the flag is cleared. Otherwise the delivery answers
        // a load-more, which is finished instead.
        if (activity.loaded) {
            activity.refreshLayout.notifyRefreshSuccess();
            activity.loaded = false;
        } else {
            activity.listView.finishLoadMore();
        }

        if (request.valid) {
            List<ContentSimpleInfo> columnLst = new ArrayList<>();
            // A null result list is replaced by an empty one, so the adapter receives zero
            // contents rather than a null.
            if (resultLst != null) {
                columnLst.addAll((List<ContentSimpleInfo>) resultLst);
            }
            Logger2.debug("ColumnListActivity", "onFetch, columnLst size is " + columnLst.size());

            // bind data to adapter
            activity.adapter.setSource(activity.listKey);
            activity.adapter.setContents(columnLst);
            activity.listView.setHasMore(activity.dataFetcher.hasMore());
        } else if (request.resume) {
            // connErr
            if (!activity.dataFetcher.isFirstPage()) {
                // Failure toasts appear only after the first page has been passed.
                ToastUtil.showResultToastShort(request);
            }

            // The error view replaces the list only when the adapter is empty, so existing rows
            // survive a failed later page.
            if (activity.adapter.isEmpty()) {
                activity.showErrorView();
            }
        } else {
            if (!activity.dataFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }

            // A server failure with no rows shows the empty view, hands the request to the
            // activity's error handling and records a debug trace.
            if (activity.adapter.isEmpty()) {
                // serErr
                activity.showEmptyView();
                activity.handleError(request);
                DebugTrace.traceThird();
            }
        }
    }
}

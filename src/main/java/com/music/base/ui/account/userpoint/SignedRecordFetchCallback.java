/*
 * Applies each fetched page of signed records to SignedRecordActivity. Every delivery ends the
 * loading state. Valid replies fill the adapter or show the empty view. Failed replies choose
 * between the error view, the empty view and a toast, depending on the page and whether any
 * records are shown yet.
 */
package com.music.base.ui.account.userpoint;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class SignedRecordFetchCallback extends ScheduledFetchCallback {
    final SignedRecordActivity activity;

    public SignedRecordFetchCallback(SignedRecordActivity activity, HostRegistry registry) {
        super(registry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> items) {
        activity.hideLoading();
        activity.recordListView.finishLoadMore();
        if (request.valid) {
            List lstData = new ArrayList();
            // An empty reply shows the empty view but still updates the has-more flag from the
            // fetcher.
            if (items == null || items.isEmpty()) {
                Logger2.debug("SignedRecordActivity", "MyDataFetchingCallback | onFetch , result is empty");
                activity.showEmptyView();
                activity.recordListView.setHasMore(activity.recordFetcher.hasMore());
            } else {
                lstData.addAll(items);
                Logger2.debug("SignedRecordActivity", "scoreOperationInfos | size = " + lstData.size());
                activity.recordAdapter.setRecords(lstData);
                activity.recordAdapter.notifyDataSetChanged();
                activity.recordListView.setHasMore(activity.recordFetcher.hasMore());
            }
        } else {
            // A toast appears only for failures after the first page.
            if (!activity.recordFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            // On failure, only an empty adapter changes the view: a request with resume set shows
            // the error view, and any other request shows the empty view and runs the activity's
            // error handling.
            if (activity.recordAdapter.isEmpty()) {
                if (request.resume) {
                    activity.showErrorView();
                } else {
                    activity.showEmptyView();
                    activity.handleError(request);
                    DebugTrace.traceFirst();
                }
            }
        }
    }
}

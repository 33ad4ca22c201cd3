/*
 * Hands the outcome of a music-content fetch back to UGCNewUploadedActivity, and also ends a
 * pending pull-to-refresh. After hiding the loading view and the soft input, a valid result either
 * replaces the adapter's music list and updates the load-more flag or shows the empty view. A
 * failed one toasts and shows the error or empty view.
 */
package com.music.base.ui.musicshow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

class UploadedDataCallback extends ScheduledFetchCallback {
    final UGCNewUploadedActivity activity;

    public UploadedDataCallback(UGCNewUploadedActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 output, List<E> result) {
        activity.hideLoading();
        // mIsToRefresh is one-shot: the first delivery after it is set ends the pull-refresh and
        // keeps the list view uncleared, and it is reset here.
        if (activity.mIsToRefresh) {
            activity.mIsToRefresh = false;
            activity.refreshLayout.notifyRefreshSuccess();
        } else {
            // With no refresh pending, the delivery is taken as the end of a load-more, so only
            // the footer animation is stopped.
            activity.listView.finishLoadMore();
        }
        activity.hideSoftInput(activity, activity.searchEditText);
        if (output.valid) {
            List<MusicContent> list = new ArrayList<MusicContent>();
            // A null result is treated as an empty list and shows the empty view.
            if (result != null) {
                list.addAll((Collection<? extends MusicContent>) result);
            }
            DebugTrace.traceFirst();
            Logger2.debug("UGCNewUploadedActivity", "onFetch, music size is " + list.size());
            if (list.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.adapter.setMusicList(list);
                activity.adapter.notifyDataSetChanged();
                // The footer keeps offering more only while dataFetcher reports further pages.
                activity.listView.setHasMore(activity.dataFetcher.hasMore());
            }
        } else {
            // A resumable failure shows the error view; any other failure shows the empty view and
            // is passed to handleError.
            if (output.resume) {
                ToastUtil.showResultToastShort(output);
                activity.showErrorView();
            } else {
                ToastUtil.showResultToastShort(output);
                activity.showEmptyView();
                activity.handleError(output);
            }
        }
    }
}

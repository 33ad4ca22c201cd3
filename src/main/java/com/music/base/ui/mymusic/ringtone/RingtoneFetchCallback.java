/*
 * Takes the outcome of one ringtone data fetch and switches the activity between its song list,
 * empty view and error view. Every delivery first hides the loading indicator and ends any
 * load-more in progress. A valid result replaces the shown rows. Failures toast only beyond the
 * first page and keep any rows already in the adapter. The activity's adapter, list view, item
 * count and data fetcher are shared state that this callback reads and changes.
 */
package com.music.base.ui.mymusic.ringtone;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class RingtoneFetchCallback extends ScheduledFetchCallback {

    final RingtoneSongListActivity activity;

    public RingtoneFetchCallback(RingtoneSongListActivity activity, HostRegistry scheduleCallbackQueue) {
        super(scheduleCallbackQueue);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 result, List<E> songList) {
        activity.hideLoading();
        activity.listView.finishLoadMore();
        // If have error, will stay the old songs
        if (result.valid) {
            List<MusicDownInfo> list = new ArrayList<>();
            if (songList != null) {
                // The song list is cast unchecked to download info entries; itemCount, which feeds
                // the title, changes only when a non-null list arrives.
                list.addAll((Collection<? extends MusicDownInfo>) songList);
                activity.itemCount = list.size();
            }
            Logger2.debug(RingtoneSongListActivity.TAG, "onFetch, music size is " + list.size());
            if (list.isEmpty()) {
                activity.showEmptyView();
            } else {
                // hasMore is read from the same fetcher that produced this page, so the list view
                // knows whether another load-more can follow.
                activity.showSongs(list, activity.dataFetcher.hasMore());
            }

            activity.onFetchSuccess();

        } else if (result.resume) {
            activity.onFetchFailed();
            if (!activity.dataFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(result);
            }
            // If earlier rows are still shown, the failure leaves them in place and returns before
            // the trace below.
            if (!activity.adapter.isEmpty()) {
                return;
            }
            activity.showErrorView();
        } else {
            activity.onFetchFailed();
            if (!activity.dataFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(result);
            }
            if (!activity.adapter.isEmpty()) {
                return;
            }
            activity.showEmptyView();
            // Only the non-resumable failure with an empty adapter is passed on to handleError,
            // after the empty view is shown.
            activity.handleError(result);
        }

        DebugTrace.traceFirst();
    }
}

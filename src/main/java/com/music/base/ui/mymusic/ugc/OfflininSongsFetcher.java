/*
 * Tab 1 counterpart of OfflinedSongsFetcher: it applies a delivered page to ugcAdapter,
 * ugcInfoFetcher and ugcCount instead of the tab 0 fields. It follows the same order: show tab 1's
 * content, end the refresh or load-more, then apply valid data or handle the failure. Unlike the
 * tab 0 version, it also copies ugcInfoFetcher's has-more flag to the list view after a non-empty
 * valid page.
 */
package com.music.base.ui.mymusic.ugc;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class OfflininSongsFetcher extends ScheduledFetchCallback {
    final MyUploadedSongsActivity activity;

    public OfflininSongsFetcher(
            MyUploadedSongsActivity activity,
            HostRegistry registry) {
        super(registry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> result) {

        // Shown before validity is checked; the empty and failure branches may switch tab 1 to
        // another view.
        activity.showContent(1);

        // reloadPending tells a pull refresh from a load-more, and it is cleared so the refresh is
        // reported finished only once.
        if (activity.reloadPending) {
            activity.reloadPending = false;
            activity.refreshLayout.notifyRefreshSuccess();
        } else {
            activity.listView.finishLoadMore();
        }

        if (request.valid) {
            List list = new ArrayList();
            // ugcCount is taken from the fetcher's total only on the first page.
            if (activity.ugcInfoFetcher.isFirstPage()) {
                activity.ugcCount = activity.ugcInfoFetcher.getTotalSize();
                activity.updateHeader();
            }

            if (result == null || result.isEmpty()) {
                activity.ugcAdapter.setData(new ArrayList());
                activity.ugcAdapter.notifyDataSetChanged();
                activity.showEmptyState(1);
            } else {
                // Raw lists carry the results into ugcAdapter without any element type check.
                list.addAll(result);

                activity.ugcAdapter.setData(list);

                activity.ugcAdapter.notifyDataSetChanged();

                activity.ugcAdapter.setEventInfo(EventInfo.create(null, activity.getPageName(), activity
                        .getPageName()));

                // The list view's has-more flag changes only here, so an empty or failed delivery
                // leaves the previous flag in place.
                activity.listView.setHasMore(activity.ugcInfoFetcher.hasMore());
            }
        } else {
            if (request.resume) {
                Logger2.debug("MyUploadedSongsActivity", "connErr : resultCode : " + request.savePath);
                // Toasts are shown only for pages after the first.
                if (!activity.ugcInfoFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                // Loaded rows survive a failure; the error view only replaces an empty adapter.
                if (activity.ugcAdapter.isEmpty()) {
                    activity.showErrorView();
                }
            } else {
                if (!activity.ugcInfoFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                // For a failure without request.resume set, an empty adapter gets the empty view
                // and handleError.
                if (activity.ugcAdapter.isEmpty()) {
                    activity.showEmptyState(1);
                    activity.handleError(request);
                    DebugTrace.traceFirst();
                }
            }
        }

    }

}

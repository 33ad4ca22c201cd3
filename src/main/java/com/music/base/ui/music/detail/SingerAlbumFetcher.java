/*
 * Delivers one page of a singer's albums to SingerDetailActivity's offlineAdapter. A valid,
 * non-empty result is set on the adapter, the list's more-pages flag is taken from albumFetcher,
 * and the refresh is ended. A failed request ends loading and toasts only beyond the first page.
 * The screen changes only if the adapter holds no albums: the error view when resume is set,
 * otherwise the empty view plus handleError.
 */
package com.music.base.ui.music.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class SingerAlbumFetcher extends ScheduledFetchCallback {

    final SingerDetailActivity activity;

    public SingerAlbumFetcher(SingerDetailActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> result) {
        // The content view is shown first; the empty and error branches below replace it when they
        // apply.
        activity.showContent();
        if (request.valid) {
            List albumList = new ArrayList();
            // A successful but null or empty result shows the empty view, ends loading and returns
            // before the list or trace are touched.
            if (result != null && !result.isEmpty()) {
                albumList.addAll(result);
            } else {
                activity.showEmptyView();
                activity.finishLoadMore();
                return;
            }
            Logger2.debug("SingerDetailActivity", "onFetch, albumLst size is " + albumList.size());

            // Albums go straight into offlineAdapter here, rather than through an activity method
            // as songs do in DetailDataFetcher.
            activity.offlineAdapter.setData(albumList);
            activity.offlineAdapter.notifyDataSetChanged();

            // albumFetcher decides whether the list offers more pages, not the size of this
            // result.
            activity.listView.setHasMore(activity.albumFetcher.hasMore());

            activity.finishRefresh();
        } else {
            if (request.resume) {
                // No toast on the first page; failures on later pages toast while the albums
                // already shown stay on screen.
                if (!activity.albumFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                activity.finishLoadMore();
                // Albums already shown keep the content view, and this return also skips the trace
                // call at the end.
                if (!activity.offlineAdapter.isEmpty()) {
                    return;
                }
                activity.showErrorView();
            } else {
                if (!activity.albumFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                activity.finishLoadMore();

                // Same rule as above: a failure with albums on screen returns before the empty
                // view, handleError and the trace.
                if (!activity.offlineAdapter.isEmpty()) {
                    return;
                }
                activity.showEmptyView();
                activity.handleError(request);
            }
        }
        // Reached only after a valid non-empty result, or after a failure that left the adapter
        // empty; every other path returns first.
        DebugTrace.traceFirst();
    }
}

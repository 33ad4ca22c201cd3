/*
 * Delivers one page of songs to a BaseDetailActivity. On a valid request the result is copied into
 * a new list, handed to addSongsToList with the activity fetcher's hasMore flag, and the refresh
 * is ended. On a failed request loading is ended and, beyond the first page, the result is
 * toasted. The screen changes only if the adapter is still empty: the error view when resume is
 * set, otherwise the empty view plus handleError.
 */
package com.music.base.ui.music.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailDataFetcher extends ScheduledFetchCallback {

    final BaseDetailActivity activity;

    public DetailDataFetcher(BaseDetailActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> result) {
        // The content view is shown first on every delivery; the failure branches below may
        // replace it.
        activity.showContent();
        if (request.valid) {
            List songList = new ArrayList();
            // A null result counts as zero songs, so addSongsToList gets an empty list rather than
            // null.
            if (result != null) {
                songList.addAll(result);
            }
            Logger2.debug("BaseDetailActivity", "onFetch, music size is " + songList.size());
            activity.addSongsToList(songList, activity.dataFetcher.hasMore());
            activity.finishRefresh();
        } else {
            if (request.resume) {
                // No toast is shown on the first page; only the empty-adapter check below decides
                // what the screen shows.
                if (!activity.dataFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                activity.finishLoadMore();
                // Songs already on screen stay visible after a failed load; only an empty adapter
                // switches to the error view.
                if (activity.adapter.isEmpty()) {
                    activity.showErrorView();
                }
            } else {
                if (!activity.dataFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                activity.finishLoadMore();

                // Without resume set, an empty adapter shows the empty view and the request goes
                // to handleError.
                if (activity.adapter.isEmpty()) {
                    activity.showEmptyView();
                    activity.handleError(request);
                }
            }
        }
    }
}

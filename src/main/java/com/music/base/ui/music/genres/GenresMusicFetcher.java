/*
 * Receives each track page for the genre detail screen and shows it through the activity, or shows
 * an error state when nothing arrived. A valid result with a null or empty list gives
 * showErrorState(false). Otherwise showMusicList gets the tracks together with the tracks
 * fetcher's hasMore flag. Failures toast only after the first page, and they replace the screen
 * only while the detail adapter is empty; handleError runs on non-resume failures.
 */
package com.music.base.ui.music.genres;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class GenresMusicFetcher extends ScheduledFetchCallback {

    final GenresDetailActivity activity;

    public GenresMusicFetcher(GenresDetailActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> dataList) {
        activity.showContent();
        if (request.valid) {
            List musicLst = new ArrayList();
            // A null list counts as empty, so it reaches the error-state branch instead of
            // throwing.
            if (dataList != null) {
                musicLst.addAll(dataList);
            }

            Logger2.debug("GenresDetailActivity", "onFetch, music size is " + musicLst.size());
            if (musicLst.isEmpty()) {
                activity.showErrorState(false);
            } else {
                activity.showMusicList(musicLst, activity.tracksFetcher.hasMore());
            }
            // Load-more is ended after the list is updated in every branch, so the footer stops
            // even when the load fails.
            activity.listView.finishLoadMore();
        } else if (request.resume) {
            if (!activity.tracksFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            activity.listView.finishLoadMore();
            if (activity.detailAdapter.isEmpty()) {
                activity.showErrorView();
            }
        } else {
            if (!activity.tracksFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            activity.listView.finishLoadMore();
            if (activity.detailAdapter.isEmpty()) {
                activity.showErrorState(false);
                activity.handleError(request);
            }
        }
    }
}

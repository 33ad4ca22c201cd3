/*
 * Handles each track page for the tag detail screen. It ends load-more, then shows the tracks with
 * the fetcher's hasMore flag, or shows the empty view when the page brought none. On failure it
 * toasts only when a later page failed. It changes the screen only when the detail adapter is
 * still empty: a resume failure shows the error view, and any other failure shows the empty view
 * and calls handleError.
 */
package com.music.base.ui.music.genres;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class TagDetailMusicFetcher extends ScheduledFetchCallback {

    final TagDetailActivity activity;

    public TagDetailMusicFetcher(TagDetailActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> dataList) {
        activity.showContent();
        // Load-more is ended before branching, so the footer stops in every outcome, success or
        // failure.
        activity.listView.finishLoadMore();
        if (request.valid) {
            List musicLst = new ArrayList();
            if (dataList != null) {
                musicLst.addAll(dataList);
            }

            Logger2.debug("TagDetailActivity", "onFetch, music size is " + musicLst.size());
            if (musicLst.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.showMusicList(musicLst, activity.tracksFetcher.hasMore());
            }
        } else if (request.resume) {
            if (!activity.tracksFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            if (activity.detailAdapter.isEmpty()) {
                activity.showErrorView();
            }
        } else {
            if (!activity.tracksFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            if (activity.detailAdapter.isEmpty()) {
                activity.showEmptyView();
                activity.handleError(request);
            }
        }
    }
}

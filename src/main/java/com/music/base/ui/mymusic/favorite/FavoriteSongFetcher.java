/*
 * Delivers pages of favorite songs from the activity's dataFetcher to FavoriteSongListActivity. On
 * the first page of a valid request, the title count is first set from the total size. A valid
 * request with rows copies them into addSongsToList and finishes the refresh; one with no rows or
 * a zero total shows the empty view and passes null. A failed request ends the load-more state,
 * toasts only past the first page, and changes the page view only when the adapter has no rows.
 */
package com.music.base.ui.mymusic.favorite;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * FetchCallback
 */
class FavoriteSongFetcher extends ScheduledFetchCallback {

    final FavoriteSongListActivity activity;

    public FavoriteSongFetcher(FavoriteSongListActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> void deliver(DownloadRequest2 request, List<E> result) {
        if (request.valid) {
            activity.showLoading();

            if (activity.dataFetcher.isFirstPage()) {
                activity.setTitleCount(activity.dataFetcher.getTotalSize());
            }

            if (result == null || result.isEmpty() || activity.dataFetcher.getTotalSize() == 0) {
                Logger2.debug("FavoriteSongListActivity", "result is null");
                activity.showEmptyView();
                activity.addSongsToList((List) null, activity.dataFetcher.hasMore());
            } else {
                List musicList = new ArrayList<>();
                musicList.addAll(result);
                Logger2.debug("FavoriteSongListActivity", "onFetch, music size is " + musicList.size());
                activity.addSongsToList(musicList, activity.dataFetcher.hasMore());
                // The list is non-empty in this branch, so get(0) has an element; the cast expects
                // the fetcher to yield MusicContent items.
                MusicContent musicContent = (MusicContent) musicList.get(0);
                activity.showDeleteConfirmDialog(musicContent);
                activity.finishRefresh();
            }
        } else {
            // Both branches toast only on later pages. With an empty adapter, a resumable failure
            // shows the error view, while any other failure shows the empty view and passes the
            // request to handleError.
            if (request.resume) {
                activity.finishLoadMore();
                if (!activity.dataFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                if (activity.adapter.isEmpty()) {
                    activity.showErrorView();
                }
            } else {
                activity.finishLoadMore();
                if (!activity.dataFetcher.isFirstPage()) {
                    // only the first query page should set empty page when error,
                    // query more can show toast only
                    ToastUtil.showResultToastShort(request);
                }
                if (activity.adapter.isEmpty()) {
                    activity.showEmptyView();
                    activity.handleError(request);
                }
            }
        }
    }

}

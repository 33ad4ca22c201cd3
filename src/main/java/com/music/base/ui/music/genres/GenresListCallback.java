/*
 * Receives each page of genres fetched for GenresActivity and chooses between filling the grid,
 * the empty view and the error view. It always shows content first. For a valid request with
 * entries, it copies them into a new list for the adapter. For a failed request, it shows a toast
 * only once the fetcher is past its first page. It shows the empty or error view only while the
 * adapter still holds nothing.
 */
package com.music.base.ui.music.genres;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.GenreInfo;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The callback after the genre data has been fetched.
 */
class GenresListCallback extends ScheduledFetchCallback {

    final GenresActivity activity;

    public GenresListCallback(GenresActivity activity, HostRegistry registry) {
        super(registry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> entries) {
        activity.showContent();
        if (request.valid) {
            if (entries != null && entries.size() > 0) {
                List<GenreInfo> data = new ArrayList<GenreInfo>();
                // The entries go through an unchecked cast to GenreInfo; the copy gives the
                // adapter a list separate from the one passed in.
                data.addAll((List<GenreInfo>) entries);
                activity.genresAdapter.setGenres(data);
            } else {
                // Empty view
                if (activity.genresAdapter == null || activity.genresAdapter.isEmpty()) {
                    activity.showEmptyView();
                }
            }
        } else {
            // A failed resume ends in the error view, while a failed fetch ends in the empty view.
            if (request.resume) {
                // resume failed
                if (!activity.genresFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }

                // Empty view
                if (activity.genresAdapter == null || activity.genresAdapter.isEmpty()) {
                    activity.showErrorView();
                }
            } else {
                // fetch failed
                if (!activity.genresFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                // Empty view
                if (activity.genresAdapter == null || activity.genresAdapter.isEmpty()) {
                    activity.showEmptyView();
                }
            }
        }

    }

}

/*
 * Handles each playlist page for the tag detail screen, using the playlists fetcher and the
 * playlist adapter. A valid page is logged with its size and the fetcher's total. It is then shown
 * with hasMore, or the empty view is shown when it holds no items. Failures toast only after the
 * first page and change the screen only while no playlists are shown.
 */
package com.music.base.ui.music.genres;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class TagDetailPlaylistFetcher extends ScheduledFetchCallback {

    final TagDetailActivity activity;

    public TagDetailPlaylistFetcher(TagDetailActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> dataList) {
        activity.showContent();
        activity.listView.finishLoadMore();
        if (request.valid) {
            List playlist = new ArrayList();
            if (dataList != null) {
                playlist.addAll(dataList);
            }

            Logger2.debug("TagDetailActivity", "onFetch, playlist size is " + playlist.size());
            Logger2.debug("TagDetailActivity", "onFetch, playlist total is " + activity.playlistsFetcher.getTotalSize());

            if (playlist.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.showPlaylists(playlist, activity.playlistsFetcher.hasMore());
            }
        } else if (request.resume) {
            if (!activity.playlistsFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            if (activity.playlistAdapter.isEmpty()) {
                activity.showErrorView();
            }
        } else {
            if (!activity.playlistsFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            // With playlists already on screen, a failed page leaves them in place; handleError
            // runs only when the list is empty.
            if (activity.playlistAdapter.isEmpty()) {
                activity.showEmptyView();
                activity.handleError(request);
            }
        }
    }
}

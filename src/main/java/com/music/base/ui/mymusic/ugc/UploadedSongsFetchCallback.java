/*
 * Delivers pages of uploaded songs to MyPageActivity's song list. Every delivery first shows
 * content and finishes load-more. A valid page then replaces the adapter data and updates hasMore.
 * Resume replies and other failures show a toast only past the first page. They change the loading
 * or error state only while the adapter is still empty, so rows already shown stay in place.
 */
package com.music.base.ui.mymusic.ugc;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * callbak for Uploaded songs.
 */
class UploadedSongsFetchCallback extends ScheduledFetchCallback {
    final MyPageActivity activity;
    
    /**
     * UploadedSongsFetchCallback constructor.
     *
     * @param myPageActivity MyPageActivity
     * @param registry HostRegistry
     */
    public UploadedSongsFetchCallback(MyPageActivity myPageActivity,
            HostRegistry registry) {
        super(registry);
        activity = myPageActivity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> results) {
        activity.showContent();
        activity.listView.finishLoadMore();
        if (request.valid) {
            List<MusicContent> data = new ArrayList<MusicContent>();
            // A valid but empty page calls updateLoadingState(false) and returns before setData.
            // The adapter keeps its previous rows, and hasMore is not updated.
            if (results == null || results.isEmpty()) {
                activity.updateLoadingState(false);
                return;
            }
            // Unchecked cast: the list is taken to hold MusicContent.
            data.addAll((List<MusicContent>) results);
            activity.songListAdapter.setData(data);
            activity.songListAdapter.setTag("MyUploadedSongs");
            activity.songListAdapter.notifyDataSetChanged();
            activity.songListAdapter.setActionListener(
                    EventInfo.create(null, activity.getPageName(), activity.getTitleText()));
            // The list's hasMore flag follows songsFetcher after each valid page.
            activity.listView.setHasMore(activity.songsFetcher.hasMore());
        } else if (request.resume) {
            // The request's savePath is logged under a result-code label.
            Logger2.debug("MyPageActivity", "connErr : resultCode : " + request.savePath);
            if (!activity.songsFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            if (activity.songListAdapter.isEmpty()) {
                activity.setRefreshing(false);
            }
        } else {
            if (!activity.songsFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            // Error handling runs only when the adapter is empty, so a failed later page keeps the
            // rows already loaded.
            if (activity.songListAdapter.isEmpty()) {
                activity.updateLoadingState(false);
                activity.handleError(request);
            }
        }
    }
}

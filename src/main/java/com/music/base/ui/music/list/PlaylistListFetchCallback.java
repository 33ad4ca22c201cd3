/*
 * Delivers pages from musicListFetcher to PlaylistListActivity and takes its callback queue from
 * the activity itself. onFetchDone runs first. A valid page (null becomes empty) is then passed to
 * bindResultInfos, and the footer's hasMore is updated. On failure it toasts past the first page.
 * Only when playlistAdapter is empty does it show the empty view for req.resume, or the error view
 * otherwise, and it never calls handleError.
 */
package com.music.base.ui.music.list;

import java.util.ArrayList;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

class PlaylistListFetchCallback extends ScheduledFetchCallback {
    final PlaylistListActivity activity;

    public PlaylistListFetchCallback(PlaylistListActivity activity) {
        super(activity.scheduleCallbackQueue);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 req, List<E> resultInfoLst) {
        activity.onFetchDone();
        if (req.valid) {
            List playlistLst = new ArrayList<>();
            if (resultInfoLst != null) {
                playlistLst.addAll(resultInfoLst);
            }
            Logger2.debug("PlaylistListActivity",
                "onFetch, playlistLst size is " + playlistLst.size());
            activity.bindResultInfos(playlistLst);
            // hasMore is read from musicListFetcher, the fetcher this callback serves.
            activity.listView.setHasMore(activity.musicListFetcher.hasMore());

            // Checked after bindResultInfos, so the error state appears only when the activity
            // holds no playlists at all.
            if (activity.playlistAdapter.isEmpty()) {
                activity.showErrorView();
            }
        } else {
            if (!activity.musicListFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(req);
            }
            // The resume check sits inside the emptiness check, so a failure with playlists
            // already shown changes no view.
            if (activity.playlistAdapter.isEmpty()) {
                if (req.resume) {
                    activity.showEmptyView();
                } else {
                    activity.showErrorView();
                }
            }
        }
    }
}

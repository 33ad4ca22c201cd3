/*
 * Receives each album page fetched by albumFetcher and updates AlbumListActivity. It first ends
 * whichever indicator the load started with, then either binds the results to albumAdapter or
 * chooses a fallback view. The activity's refreshing flag selects pull-to-refresh completion over
 * load-more completion and is cleared here. It must therefore be set before a refresh fetch
 * starts, or the result is handled as load-more. Failures are split by req.resume into a
 * connection-error path, which shows the empty view, and a server-error path, which shows the
 * error view and calls handleError.
 */
package com.music.base.ui.music.list;

import java.util.ArrayList;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

/**
 * explain: load album list callback<br>
 */

class AlbumListFetchCallback extends ScheduledFetchCallback {
    final AlbumListActivity activity;

    public AlbumListFetchCallback(AlbumListActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 req, List<E> resultInfoLst) {
        activity.showContent();
        if (activity.refreshing) {
            activity.refreshLayout.notifyRefreshSuccess();
            activity.refreshing = false;
        } else {
            activity.listView.finishLoadMore();
        }
        if (req.valid) {
            // A null result becomes an empty list, so setData always receives a non-null list and
            // the size log prints 0.
            List albumLst = new ArrayList<>();
            if (resultInfoLst != null) {
                albumLst.addAll(resultInfoLst);
            }
            Logger2.debug("AlbumListActivity", "onFetch, albumLst size is " + albumLst.size());
            activity.albumAdapter.setData(albumLst);
            activity.listView.setHasMore(activity.albumFetcher.hasMore());
        } else {
            if (req.resume) {
                Logger2.debug("AlbumListActivity", "connErr : resultCode : " + req.savePath);
                // Toasts only for pages after the first; the empty or error view below appears
                // only when the adapter holds nothing, so a failure with albums already shown
                // leaves the list as it is.
                if (!activity.albumFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                if (activity.albumAdapter.isEmpty()) {
                    activity.showEmptyView();
                }
            } else {
                Logger2.debug("AlbumListActivity", "serErr : resultCode : " + req.savePath);
                Logger2.debug("AlbumListActivity", "serErr : resultMessage : " + req.fileName);
                if (!activity.albumFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                if (activity.albumAdapter.isEmpty()) {
                    activity.showErrorView();
                    activity.handleError(req);
                }
            }
        }
    }
}

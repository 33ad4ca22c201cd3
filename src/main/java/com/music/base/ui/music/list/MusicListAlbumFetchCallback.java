/*
 * Delivers album pages from albumFetcher to MusicListActivity, where dataLoader serves as the
 * album adapter. onLoadComplete runs first for every result. A valid page (null becomes empty) is
 * then copied into dataLoader, and the footer's hasMore is set from albumFetcher. Failures toast
 * beyond the first page. With dataLoader empty, they show the empty view for req.resume, or the
 * error view plus handleError otherwise.
 */
package com.music.base.ui.music.list;

import java.util.ArrayList;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

class MusicListAlbumFetchCallback extends ScheduledFetchCallback {
    final MusicListActivity activity;

    public MusicListAlbumFetchCallback(MusicListActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 req, List<E> resultInfoLst) {
        activity.onLoadComplete();
        if (req.valid) {
            List albumLst = new ArrayList<>();
            if (resultInfoLst != null) {
                albumLst.addAll(resultInfoLst);
            }
            Logger2.debug("MusicListActivity", "onFetch, albumLst size is " + albumLst.size());
            activity.dataLoader.setData(albumLst);
            activity.listView.setHasMore(activity.albumFetcher.hasMore());
        } else {
            if (req.resume) {
                Logger2.debug("MusicListActivity", "connErr : resultCode : " + req.savePath);
                if (!activity.albumFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                // Only an empty dataLoader gets a full-screen view; with albums already shown, the
                // list stays as it is.
                if (activity.dataLoader.isEmpty()) {
                    activity.showEmptyView();
                }
            } else {
                Logger2.debug("MusicListActivity", "serErr : resultMessage : " + req.fileName);
                if (!activity.albumFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                // The server-error path additionally hands the request to handleError, which the
                // connection path never does.
                if (activity.dataLoader.isEmpty()) {
                    activity.showErrorView();
                    activity.handleError(req);
                }
            }
        }
    }
}

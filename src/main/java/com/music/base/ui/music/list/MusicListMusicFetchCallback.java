/*
 * Delivers song pages from musicFetcher to MusicListActivity. After onLoadComplete, a valid page
 * (null copied as empty) goes to onMusicListLoaded along with hasMore. The footer's hasMore is
 * then set from the same fetcher. Failures are judged against musicAdapter: they toast past the
 * first page, and when the adapter is empty they show the empty view for req.resume, or the error
 * view plus handleError otherwise.
 */
package com.music.base.ui.music.list;

import java.util.ArrayList;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

class MusicListMusicFetchCallback extends ScheduledFetchCallback {
    final MusicListActivity activity;

    public MusicListMusicFetchCallback(MusicListActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 req, List<E> resultInfoLst) {
        DebugTrace.traceFirst();
        activity.onLoadComplete();
        if (req.valid) {
            List musicLst = new ArrayList<>();
            if (resultInfoLst != null) {
                musicLst.addAll(resultInfoLst);
            }
            Logger2.debug("MusicListActivity", "onFetch, musicLst size is " + musicLst.size());
            activity.onMusicListLoaded(musicLst, activity.musicFetcher.hasMore());
            activity.listView.setHasMore(activity.musicFetcher.hasMore());
        } else {
            if (req.resume) {
                Logger2.debug("MusicListActivity", "connErr : resultCode : " + req.savePath);
                if (!activity.musicFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                // Emptiness is read from musicAdapter, not dataLoader, because this callback
                // serves the songs tab, where the songs tab listener installs musicAdapter as the
                // list adapter.
                if (activity.musicAdapter.isEmpty()) {
                    activity.showEmptyView();
                }
            } else {
                Logger2.debug("MusicListActivity", "serErr : resultCode : " + req.savePath);
                Logger2.debug("MusicListActivity", "serErr : resultMessage : " + req.fileName);
                if (!activity.musicFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                // Only a server-side failure with no songs loaded reaches handleError; with songs
                // on screen, the failure is reported by the toast alone.
                if (activity.musicAdapter.isEmpty()) {
                    activity.showErrorView();
                    activity.handleError(req);
                }
            }
        }
    }
}

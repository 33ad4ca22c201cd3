/*
 * Delivers similar-song pages from musicFetcher to MusicListSimilarActivity. The activity's
 * loading flag marks a pull-to-refresh load: when set, the refresh layout is told it succeeded and
 * the flag is cleared; otherwise the load-more footer is closed. Valid pages, with null turned
 * into an empty list, go to onSimilarListLoaded together with hasMore. Unlike the sibling
 * callbacks, failure handling keys on whether the first page failed rather than on whether the
 * adapter is empty.
 */
package com.music.base.ui.music.list;

import java.util.ArrayList;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

class MusicListSimilarFetchCallback extends ScheduledFetchCallback {
    final MusicListSimilarActivity activity;

    public MusicListSimilarFetchCallback(MusicListSimilarActivity activity,
            HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 req, List<E> resultInfoLst) {
        activity.showContent();
        // With loading false, a refresh result is handled as load-more and notifyRefreshSuccess is
        // not called.
        if (activity.loading) {
            activity.refreshLayout.notifyRefreshSuccess();
            activity.loading = false;
        } else {
            activity.listView.finishLoadMore();
        }
        if (req.valid) {
            List musicList = new ArrayList<>();
            if (resultInfoLst != null) {
                musicList.addAll(resultInfoLst);
            }
            Logger2.debug("MusicListSimilarActivity",
                "onFetch, musicList size is " + musicList.size());
            activity.onSimilarListLoaded(musicList, activity.musicFetcher.hasMore());
        } else {
            // Later-page failures keep the loaded items and show a toast. Otherwise resume failures
            // show the empty view; others show the error view. Non-resume failures call handleError.
            if (req.resume) {
                if (!activity.musicFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                } else {
                    activity.showEmptyView();
                }
            } else {
                if (!activity.musicFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                } else {
                    activity.showErrorView();
                }
                // handleError runs for every non-resume failure, on the first page or a later one.
                activity.handleError(req);
            }
        }
    }
}

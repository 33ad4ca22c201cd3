/*
 * Receives a page of results for the list driven by the activity's actFetcher and hands them to
 * onActsLoaded. Each delivery first shows content, then either clears the activity's edit flag or
 * ends the load-more state. A valid request with rows passes a copy on; one with no rows or a zero
 * total shows the empty view and passes null. A failed request toasts only past the first page,
 * and alters the page view only when actAdapter has no rows.
 */
package com.music.base.ui.mymusic.favorite;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class FavoriteSingerFetcher extends ScheduledFetchCallback {

    final FavoriteSingerListActivity activity;

    public FavoriteSingerFetcher(FavoriteSingerListActivity activity) {
        super(activity.scheduleCallbackQueue);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> void deliver(DownloadRequest2 request, List<E> result) {
        activity.showContent();

        DebugTrace.traceFirst();
        if (activity.editMode) {
            activity.editMode = false;
        } else {
            activity.pageableListView.finishLoadMore();
        }

        if (request.valid) {
            if (result == null || result.isEmpty() || activity.actFetcher.getTotalSize() == 0) {
                Logger2.debug("FavoriteSingerListActivity", "result is null");
                activity.showEmptyView();
                activity.onActsLoaded(null, activity.actFetcher.hasMore());
            } else {
                List musicList = new ArrayList<>();
                musicList.addAll(result);
                Logger2.debug("FavoriteSingerListActivity", "onFetch, artistList size is " + musicList.size());
                activity.onActsLoaded(musicList, activity.actFetcher.hasMore());
            }
        } else {
            if (!activity.actFetcher.isFirstPage()) {
                // only the first query page should set empty page when error, query more can show toast only
                ToastUtil.showResultToastShort(request);
            }
            // Example: a failed later page over existing rows only toasts. A failed first page
            // with no rows shows the error view if request.resume is set, otherwise the empty view
            // followed by handleError.
            if (activity.actAdapter.isEmpty()) {
                if (request.resume) {
                    activity.showErrorView();
                } else {
                    activity.showEmptyView();
                    activity.handleError(request);
                }
            }
        }
    }
}

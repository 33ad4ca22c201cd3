/*
 * Receives a page of results for the list driven by the activity's singerFetcher and hands them to
 * onSingersLoaded. Each delivery first shows content, then either clears the activity's edit flag
 * or ends the load-more state. A valid request with rows passes a copy on; one with no rows or a
 * zero total shows the empty view and passes null. A failed request toasts only past the first
 * page, and changes the page view only when singerAdapter has no rows.
 */
package com.music.base.ui.mymusic.favorite;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class FavoriteActFetcher extends ScheduledFetchCallback {

    final FavoriteSingerListActivity activity;

    public FavoriteActFetcher(FavoriteSingerListActivity activity) {
        super(activity.scheduleCallbackQueue);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> void deliver(DownloadRequest2 request, List<E> result) {
        activity.showContent();

        if (activity.editMode) {
            activity.editMode = false;
        } else {
            activity.pageableListView.finishLoadMore();
        }

        if (request.valid) {
            if (result == null || result.isEmpty() || activity.singerFetcher.getTotalSize() == 0) {
                Logger2.debug("FavoriteSingerListActivity", "result is null");
                activity.showEmptyView();
                activity.onSingersLoaded((List) null, activity.singerFetcher.hasMore());
            } else {
                List musicList = new ArrayList<>();
                musicList.addAll(result);
                Logger2.debug("FavoriteSingerListActivity", "onFetch, artistList size is " + musicList.size());
                activity.onSingersLoaded(musicList, activity.singerFetcher.hasMore());
            }
        } else {
            if (!activity.singerFetcher.isFirstPage()) {
                // only the first query page should set empty page when error, query more can show toast only
                ToastUtil.showResultToastShort(request);
            }
            // Example: a failed second page with rows already shown only toasts. A failed first
            // page with nothing shown gets the error view when request.resume is set, otherwise
            // the empty view plus handleError.
            if (activity.singerAdapter.isEmpty()) {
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

/*
 * Takes the result of one song search page for ExchangeSongActivity and updates that activity's
 * list, loading state and error display. deliver first ends the loading and search-in-progress
 * state, then either shows the items or reports the failure.
 */
package com.music.base.ui.account.userpoint;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ExchangeFetchCallback extends ScheduledFetchCallback {
    final ExchangeSongActivity activity;

    public ExchangeFetchCallback(ExchangeSongActivity activity, HostRegistry registry) {
        super(registry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> items) {
        activity.hideLoading();
        activity.resultListView.finishLoadMore();
        // Clearing searching here lets SearchKeyListener start another search once this reply has
        // arrived, whatever its outcome.
        activity.searching = false;

        if (request.valid) {
            // The generic items are copied into a raw list so they can be handed to the adapter's
            // setContents.
            List musics = new ArrayList();
            // A null or empty page resets the results, so earlier rows do not stay on screen.
            if (items == null || items.isEmpty()) {
                activity.resetSearchResults();
            } else {
                musics.addAll(items);
                Logger2.debug("ExchangeSongActivity", "onFetch, musicLst size is " + musics.size());
                activity.commodityAdapter.setContents(musics);
                activity.commodityAdapter.notifyDataSetChanged();
                activity.resultListView.setHasMore(activity.musicDataFetcher.hasMore());
            }
        } else {
            // On failure the activity's error handling runs first. On the first page the results
            // are then reset; on later pages the rows already shown stay and only a toast appears.
            Logger2.debug("ExchangeSongActivity", "connErr : resultCode : " + request.savePath);
            activity.handleError(request);
            if (!activity.musicDataFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            } else {
                activity.resetSearchResults();
            }
        }
    }
}

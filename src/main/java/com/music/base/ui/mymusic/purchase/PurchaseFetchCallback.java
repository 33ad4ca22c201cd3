/*
 * Turns each page result from the purchase data fetcher into view state on
 * PurchaseSongListActivity. A valid request copies the targets, records their count, shows either
 * the empty view or the songs with the fetcher's hasMore flag, reports success and clears the
 * purchase tip flag. An invalid one reports failure and toasts only past the first page. If the
 * adapter holds nothing yet, it shows the error view for resume requests, or the empty view plus
 * handleError otherwise.
 */
package com.music.base.ui.mymusic.purchase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * PurchaseFetchCallback
 *
 */
class PurchaseFetchCallback extends ScheduledFetchCallback {
    final PurchaseSongListActivity activity;

    PurchaseFetchCallback(
            final PurchaseSongListActivity activity,
            final HostRegistry hostRegistry) {
        super(hostRegistry);

        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> targets) {
        // Both the loading indicator and the load-more footer are stopped before branching, so
        // neither stays active after a failure.
        activity.hideLoading();
        this.activity.listView.finishLoadMore();
        if (request.valid) {
            List<MusicDownInfo> entityList = new ArrayList<MusicDownInfo>();

            if (targets != null) {
                entityList.addAll((List<MusicDownInfo>) targets);
                // The count is the size of this delivery alone; with null targets the previous
                // count stays while the empty view is shown.
                this.activity.itemCount = entityList.size();
            }

            Logger2.debug("PurchaseSongListActivity", "onFetch, music size is " + entityList.size());

            if (entityList.isEmpty()) {
                this.activity.showEmptyView();
            } else {
                this.activity.showSongs(entityList, this.activity.dataFetcher.hasMore());
            }

            this.activity.onFetchSuccess();

            TipManager.getInstance().setTipShown(TipType.mymusic_purchase_tip, null, false);
        } else {
            if (request.resume) {
                this.activity.onFetchFailed();

                // No toast for a first-page failure; when the adapter is still empty the page set
                // below reports it instead.
                if (!this.activity.dataFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }

                /*Show loading failed page when failure occurs in time of loading before any data retrieved.*/
                if (this.activity.adapter.isEmpty()) {
                    this.activity.showErrorView();
                }
            } else {
                this.activity.onFetchFailed();

                if (!this.activity.dataFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }

                /*Show the empty page with the error when nothing has been loaded yet.*/
                if (this.activity.adapter.isEmpty()) {
                    this.activity.showEmptyView();
                    this.activity.handleError(request);
                }
            }
        }
    }
}

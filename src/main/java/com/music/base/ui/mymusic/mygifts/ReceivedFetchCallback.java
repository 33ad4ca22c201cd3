/*
 * Receives each fetched page for the received-gifts screen. deliver ends load-more, passes a valid
 * non-empty result to showSongs, and otherwise shows the empty view. Failures choose toasts and
 * the error or empty view the same way as on the purchased screen. loading is cleared once per
 * pull or loadGifts load, and refreshLayout2 is notified if present.
 */
package com.music.base.ui.mymusic.mygifts;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ReceivedFetchCallback extends ScheduledFetchCallback {

    final MyGiftsReceivedActivity activity;

    public ReceivedFetchCallback(MyGiftsReceivedActivity activity, HostRegistry registry) {
        super(registry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> data) {
        activity.showContent();
        activity.giftList.finishLoadMore();
        if (request.valid) {
            // This is a raw list, so the fetched elements reach showSongs without any element type
            // check here.
            List songItems = new ArrayList<>();
            if (data != null) {
                songItems.addAll(data);
            }
            Logger2.debug("MyGiftsReceivedActivity", "onFetch, music size is " + songItems.size());
            if (songItems.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.showSongs(songItems, activity.fetcher.hasMore());
            }
            finishRefreshSuccess();
            // The received-gifts tip is marked as shown only after a valid fetch.
            TipManager.getInstance().setTipShown(TipType.mymusic_mygift_received, null, false);
        } else {
            // A resumed request toasts only beyond the first page and shows the error view only
            // when the adapter is empty.
            if (request.resume) {
                finishRefreshFailed();
                if (!activity.fetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                if (activity.adapter.isEmpty()) {
                    activity.showErrorView();
                }
            } else {
                finishRefreshFailed();
                // A first-page failure toasts only while the app is active.
                if (!activity.fetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                } else {
                    ToastUtil.showResultToastIfAppActive(request);
                }
                // handleError always runs here, and an empty adapter shows the empty view first.
                if (!activity.adapter.isEmpty()) {
                    activity.handleError(request);
                } else {
                    activity.showEmptyView();
                    activity.handleError(request);
                }
            }
        }
    }

    /**
     * Clears loading once per pull or loadGifts load. A null refreshLayout2 skips the notification
     * but still clears the flag.
     */
    protected void finishRefreshSuccess() {
        if (activity.loading) {
            activity.loading = false;
            if (activity.refreshLayout2 != null) {
                activity.refreshLayout2.notifyRefreshSuccess();
            }
        }
    }

    /**
     * Same guard as finishRefreshSuccess, but it reports failure to refreshLayout2 when one is
     * present.
     */
    protected void finishRefreshFailed() {
        if (activity.loading) {
            activity.loading = false;
            if (activity.refreshLayout2 != null) {
                activity.refreshLayout2.notifyRefreshFailed();
            }
        }
    }
}

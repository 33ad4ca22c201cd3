/*
 * Receives each fetched page for the purchased-gifts screen and updates the activity's views from
 * it. deliver always ends the list's load-more state first. On a valid result it turns the
 * MusicDownInfo entries into adapter items, or shows the empty view when there are none. On
 * failure it chooses toasts and the error or empty view from whether the request was a resume and
 * whether the fetcher is still on its first page. The activity's loading flag, which
 * pull-to-refresh sets, is cleared here so the refresh layout is notified once per such load.
 */
package com.music.base.ui.mymusic.mygifts;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class PurchasedFetchCallback extends ScheduledFetchCallback {

    final MyGiftsPurchasedActivity activity;

    public PurchasedFetchCallback(MyGiftsPurchasedActivity activity, HostRegistry registry) {
        super(registry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> data) {
        DebugTrace.traceFirst();
        // Content is made visible before branching, and the empty and error branches below then
        // put their own view over it.
        activity.showContent();
        // This runs on every outcome, so a load-more spinner stops whether the fetch succeeded or
        // failed.
        activity.giftList.finishLoadMore();
        if (request.valid) {
            List<MusicDownInfo> items = new ArrayList<>();
            if (data != null) {
                DebugTrace.traceFirst();
                // This is an unchecked cast: elements are only checked as MusicDownInfo when
                // populateGifts iterates them, so other element types fail there with
                // ClassCastException.
                items.addAll((List<MusicDownInfo>) data);
            }
            Logger2.debug("MyGiftsPurchasedActivity", "onFetch, music size is " + items.size());
            if (items.isEmpty()) {
                activity.showEmptyView();
            } else {
                populateGifts(items, activity.fetcher.hasMore());
            }
            DebugTrace.traceFirst();
            finishRefreshSuccess();
            // The purchased-gifts tip is marked as shown only after a valid fetch.
            TipManager.getInstance().setTipShown(TipType.mymusic_mygift_purchased, null, false);
        } else if (request.resume) {
            finishRefreshFailed();
            // A resumed request that fails on the first page shows no toast, while failures on
            // later pages toast the result.
            if (!activity.fetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            // The error view replaces the list only when the adapter holds nothing, so rows
            // already loaded stay visible.
            if (activity.adapter.isEmpty()) {
                activity.showErrorView();
            }
        } else {
            finishRefreshFailed();
            // A first-page failure toasts only if the app is active, and later pages always toast.
            if (!activity.fetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            } else {
                ToastUtil.showResultToastIfAppActive(request);
            }
            // handleError runs in both branches, and an empty adapter also shows the empty view
            // before it.
            if (!activity.adapter.isEmpty()) {
                activity.handleError(request);
            } else {
                activity.showEmptyView();
                activity.handleError(request);
            }
        }
    }

    /**
     * A pull-to-refresh or a load started by loadGifts sets loading, so the layout is notified
     * once per such load. Load-more fetches skip it.
     */
    protected void finishRefreshSuccess() {
        if (activity.loading) {
            activity.loading = false;
            activity.refreshLayout.notifyRefreshSuccess();
        }
    }

    /**
     * Mirrors finishRefreshSuccess but reports a failed refresh. Load-more fetches leave loading
     * false and reach neither notification.
     */
    protected void finishRefreshFailed() {
        if (activity.loading) {
            activity.loading = false;
            activity.refreshLayout.notifyRefreshFailed();
        }
    }

    /**
     * Populate the adapter with purchased gift data from MusicDownInfo list.
     */
    protected void populateGifts(List<MusicDownInfo> items, boolean hasMore) {
        // Entries whose getMusicContent is null are skipped, so the adapter can end up with fewer
        // items than were fetched.
        List<DetailItemState> adapterItems = new ArrayList<>();
        // The current play info is read once and compared against every entry in this page.
        MusicPlayInfo playInfo = activity.playerLogic.getCurrentInfo();

        if (items != null && !items.isEmpty()) {
            for (MusicDownInfo downInfo : items) {
                if (downInfo.getMusicContent() != null) {
                    GiftItem giftItem = new GiftItem();
                    giftItem.setContent(downInfo.getMusicContent());

                    // Check if this gift is currently playing
                    if (playInfo != null && playInfo.getMusicCode() != null
                            && downInfo.getMusicContent() != null
                            && playInfo.getMusicCode().equals(downInfo.getMusicContent().getMusicCode())) {
                        // Marks the row whose music code matches the currently playing song. A
                        // null play info or code leaves every row unmarked.
                        giftItem.setPending(true);
                    } else {
                        giftItem.setPending(false);
                    }

                    giftItem.setLabel(downInfo.getTransactionID());
                    // The valid down-time count is stored through setPosition.
                    giftItem.setPosition(downInfo.getValidDownTimes());
                    giftItem.setReceiverAccount(downInfo.getAcceptUserAccount());

                    // Format down time for display
                    String downTimeStr = downInfo.getDownTime();
                    giftItem.setDownTime(downTimeStr);

                    // Starts as the current time, so if parsing throws ParseException the message
                    // shows the time of this call.
                    Date gmtDate = new Date();
                    // The down time is parsed as 14 digits (yyyyMMddHHmmss) in the default zone,
                    // then passed to TimeFormatter.toLocalDate.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    try {
                        gmtDate = dateFormat.parse(downTimeStr);
                        gmtDate = TimeFormatter.toLocalDate(gmtDate);
                    } catch (ParseException e) {
                        Logger2.error("MyGiftsPurchasedActivity", e.getMessage(), e);
                    }
                    // The display format uses fixed English month names and a 24-hour clock, so a
                    // down time of 14:05 on the third of March renders as "14:05 Mar 3," followed
                    // by the year.
                    SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm MMM d, yyyy", Locale.ENGLISH);
                    giftItem.setMessage(displayFormat.format(gmtDate));

                    adapterItems.add(giftItem);
                }
            }

            // The adapter gets play info only when the page had items and something is playing.
            if (playInfo != null) {
                activity.adapter.setPlayInfo(playInfo);
            }
        }

        // setData is also called for an empty or null input, in which case adapterItems is an
        // empty list.
        activity.adapter.setData(adapterItems);
        activity.adapter.notifyDataSetChanged();
        // The fetcher's hasMore value decides whether the list offers another load-more.
        activity.giftList.setHasMore(hasMore);
    }
}

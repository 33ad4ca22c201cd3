/*
 * Applies each fetched page of commodities to PointsActivity, replacing the adapter's rows and
 * updating whether more pages can be loaded. On failure it shows a toast for later pages, and it
 * runs the full error handling only while the list is still empty.
 */
package com.music.base.ui.account.userpoint;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.CommodityInfo;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class PointsFetchCallback extends ScheduledFetchCallback {
    final PointsActivity activity;

    public PointsFetchCallback(PointsActivity activity, HostRegistry registry) {
        super(registry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> items) {
        activity.hideLoading();
        activity.commodityListView.finishLoadMore();
        if (request.valid) {
            List<CommodityInfo> commodities = new ArrayList<CommodityInfo>();
            // A valid but empty reply changes nothing: the current rows and the has-more flag stay
            // as they were.
            if ((items != null) && (!items.isEmpty())) {
                // The raw Collection cast lets the generic items be copied into the CommodityInfo
                // list; each element is used as a CommodityInfo from here on.
                commodities.addAll((Collection) items);
                activity.commodityAdapter.setCommodities(commodities);
                activity.commodityAdapter.notifyDataSetChanged();
                activity.commodityListView.setHasMore(activity.commodityFetcher.hasMore());
            }
        } else {
            // Both checks can apply at once: a later-page failure with an empty adapter gets the
            // toast and the error handling.
            if (!activity.commodityFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            if (activity.commodityAdapter.isEmpty()) {
                activity.handleError(request);
                DebugTrace.traceFirst();
            }
        }
    }
}

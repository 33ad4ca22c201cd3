/*
 * Receives one page of exchange logs for ExchangeRecordActivity and updates its list, loading
 * state and empty or error views. Every delivery first ends the loading spinner and the load-more
 * state, then branches on whether the request was valid.
 */
package com.music.base.ui.account.userpoint;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.UserExchangeLog;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ExchangeRecordFetchCallback extends ScheduledFetchCallback {
    final ExchangeRecordActivity activity;

    public ExchangeRecordFetchCallback(ExchangeRecordActivity activity, HostRegistry registry) {
        super(registry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 result, List<E> data) {
        activity.hideLoading();
        activity.listView.finishLoadMore();
        if (result.valid) {
            // The page's items are copied into a new list before the adapter gets them through
            // setLogs.
            List<UserExchangeLog> searchResultList = new ArrayList<UserExchangeLog>();
            if (data == null || data.isEmpty()) {
                Logger2.debug(activity.getLogTag(), "MyDataFetchingCallback | onFetch , result is empty");
                activity.showEmptyView();
                return;
            }

            searchResultList.addAll((List<UserExchangeLog>) data);
            activity.adapter.setLogs(searchResultList);
            activity.adapter.notifyDataSetChanged();
            // The fetcher's hasMore decides whether the list keeps offering another page.
            activity.listView.setHasMore(activity.dataFetcher.hasMore());
        } else {
            // A failure toast is shown only when the failed request was not for the first page.
            if (!activity.dataFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(result);
            }

            // Views change only while nothing has been loaded yet: a set resume flag shows the
            // error view; otherwise the empty view is shown and the result goes to handleError.
            if (activity.adapter.isEmpty()) {
                if (result.resume) {
                    activity.showErrorView();
                } else {
                    activity.showEmptyView();
                    activity.handleError(result);
                    DebugTrace.traceFirst();
                }
            }

        }
    }
}

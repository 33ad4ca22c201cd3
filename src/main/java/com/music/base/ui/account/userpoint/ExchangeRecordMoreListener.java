/*
 * Asks the exchange-record screen's stored DataFetcher for its next page when the list requests
 * more, and sends that page to a new ExchangeRecordFetchCallback.
 */
package com.music.base.ui.account.userpoint;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class ExchangeRecordMoreListener implements OnLoadMoreListener {
    final ExchangeRecordActivity activity;

    ExchangeRecordMoreListener(ExchangeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The fetcher is still null before the first service result, so the request is dropped
        // with a warning.
        if (activity.dataFetcher == null) {
            Logger2.warn(activity.getLogTag(), "moreLayout onclick, dataFetcher is null");
            return;
        }
        activity.dataFetcher.fetch(new ExchangeRecordFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

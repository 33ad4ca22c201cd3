/*
 * Loads the next page of search results for ExchangeSongActivity from its current musicDataFetcher
 * and sends it to a new ExchangeFetchCallback.
 */
package com.music.base.ui.account.userpoint;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class ExchangeSongMoreListener implements OnLoadMoreListener {
    final ExchangeSongActivity activity;

    ExchangeSongMoreListener(ExchangeSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Null until the first search succeeds, so a load-more request before that only logs a
        // warning.
        if (activity.musicDataFetcher == null) {
            Logger2.warn(activity.getLogTag(), "moreLayout onclick, mMusicDataFetcher is null");
            return;
        }
        activity.musicDataFetcher.fetch(new ExchangeFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

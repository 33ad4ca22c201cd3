/*
 * For load-more, asks the activity's fetcher for a page with a new purchased callback. loading
 * stays unset, so the refresh layout is not notified.
 */
package com.music.base.ui.mymusic.mygifts;

import com.music.base.widget.OnLoadMoreListener;

class PurchasedRetryListener implements OnLoadMoreListener {

    final MyGiftsPurchasedActivity activity;

    PurchasedRetryListener(MyGiftsPurchasedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.fetcher.fetch(new PurchasedFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

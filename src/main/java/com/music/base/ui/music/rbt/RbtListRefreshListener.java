/*
 * Load-more listener for the tone list: each request fetches again from the activity's current
 * dataFetcher into a new ToneListFetchCallback.
 */
package com.music.base.ui.music.rbt;

import com.music.base.widget.OnLoadMoreListener;

class RbtListRefreshListener implements OnLoadMoreListener {
    final RbtActivity activity;
    RbtListRefreshListener(RbtActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        activity.dataFetcher.fetch(new ToneListFetchCallback(activity,
            activity.fetchCallback));
    }
  }

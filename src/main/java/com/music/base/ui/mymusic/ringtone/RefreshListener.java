/*
 * Forwards the list view's load-more event to the ringtone activity, which continues fetching
 * through its stored data fetcher.
 */
package com.music.base.ui.mymusic.ringtone;

import com.music.base.widget.OnLoadMoreListener;

class RefreshListener implements OnLoadMoreListener {

    final RingtoneSongListActivity activity;

    RefreshListener(RingtoneSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadData();
    }
}

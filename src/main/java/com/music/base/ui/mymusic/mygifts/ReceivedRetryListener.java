/*
 * On load-more, delegates to the activity's loadData without setting loading.
 */
package com.music.base.ui.mymusic.mygifts;

import com.music.base.widget.OnLoadMoreListener;

class ReceivedRetryListener implements OnLoadMoreListener {

    final MyGiftsReceivedActivity activity;

    ReceivedRetryListener(MyGiftsReceivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadData();
    }
}

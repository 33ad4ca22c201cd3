/*
 * Load-more handler for LiveRadioActivity's list: it reuses the activity's fetcher to fetch the
 * next page into a new LiveRadioDataCallback, and only logs a warning if no fetcher has arrived
 * yet.
 */
package com.music.base.ui.music.radio;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class LiveRadioMoreListener implements OnLoadMoreListener {
    
    final LiveRadioActivity activity;
    
    LiveRadioMoreListener(LiveRadioActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore() {
        if (activity.fetcher == null) {
            Logger2.warn("LiveRadioActivity", "moreLayout onclick, dataFetcher is null");
        } else {
            activity.fetcher.fetch(new LiveRadioDataCallback(activity, activity.scheduleCallbackQueue));
        }
    }

}

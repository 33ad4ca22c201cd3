/*
 * Load-more handler for RadioActivity's list: it reuses the activity's fetcher to fetch the next
 * page into a new RadioDataCallback, and only logs a warning while no fetcher exists.
 */
package com.music.base.ui.music.radio;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class RadioMoreListener implements OnLoadMoreListener {
    
    final RadioActivity activity;
    
    RadioMoreListener(RadioActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore() {
        if (activity.fetcher == null) {
            Logger2.warn("RadioActivity", "moreLayout onclick, dataFetcher is null");
        } else {
            activity.fetcher.fetch(new RadioDataCallback(activity, activity.scheduleCallbackQueue));
        }
    }

}

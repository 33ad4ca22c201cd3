/*
 * Starts the next page fetch of the user list when the list view asks for more, delivering into a
 * new HotActsDataCallback bound to the activity's callback queue.
 */
package com.music.base.ui.musicshow;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * Use this listener to load more UGCUserInfo.
 *
 */
class HotActsLoadMoreListener implements OnLoadMoreListener {
    final UGCHotActsActivity activity;

    HotActsLoadMoreListener(UGCHotActsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // userFetcher may still be unset; the request is then only logged and dropped.
        if (activity.userFetcher == null) {
            Logger2.warn(activity.getLogTag(), "moreLayout onclick, dataFetcher is null");
            return;
        }
        activity.userFetcher.fetch(new HotActsDataCallback(activity, activity.scheduleCallbackQueue));
    }
}

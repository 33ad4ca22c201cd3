/*
 * Requests the next listFetcher page on load-more with a new DiscoveryPlaylistFetchCallback on
 * scheduleCallbackQueue. A missing fetcher is logged under the activity's tag and the request is
 * dropped.
 */
package com.music.base.ui.music.list;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class DiscoveryPlaylistMoreClickListener implements OnLoadMoreListener {
    final DiscoveryPlaylistBaseActivity activity;

    DiscoveryPlaylistMoreClickListener(DiscoveryPlaylistBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.listFetcher == null) {
            Logger2.warn(activity.getLogTag(),
                "moreLayout onclick, dataFetcher is null");
            return;
        }

        activity.listFetcher.fetch(
            new DiscoveryPlaylistFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

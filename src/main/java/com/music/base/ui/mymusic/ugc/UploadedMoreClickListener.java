/*
 * Load-more handler for MyUploadedSongsActivity that asks the stored uploaded-songs fetcher for
 * its next page.
 */
package com.music.base.ui.mymusic.ugc;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * More click listener for uploaded songs.
 */
class UploadedMoreClickListener implements OnLoadMoreListener{
    final MyUploadedSongsActivity activity;
    
    UploadedMoreClickListener(MyUploadedSongsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore() {
        // The fetcher is stored only when a query reply carries one. Until then a click just logs
        // a warning.
        if (activity.uploadedSongsFetcher == null) {
            Logger2.warn("MyUploadedSongsActivity", "moreLayout onclick, mUploadedDataFetcher is null");
            return;
        }
        // A new OfflinedSongsFetcher is made for each click, bound to the activity's queue.
        activity.uploadedSongsFetcher.fetch(new OfflinedSongsFetcher(activity, activity.scheduleCallbackQueue));
    }
    
}

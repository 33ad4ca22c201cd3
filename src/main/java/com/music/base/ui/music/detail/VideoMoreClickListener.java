/*
 * Load-more handler for the video detail screen. It calls videoFetcher.fetch with a new
 * VideoFetchCallback bound to the activity and its scheduleCallbackQueue.
 */
package com.music.base.ui.music.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class VideoMoreClickListener implements OnLoadMoreListener {

    final VideoDetailActivity activity;

    VideoMoreClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // When videoFetcher is null, nothing is requested and only a warning is logged.
        if (activity.videoFetcher != null) {
            activity.videoFetcher.fetch(new VideoFetchCallback(activity, activity.scheduleCallbackQueue));
        } else {
            Logger2.warn("VideoDetailActivity", "moreLayout onclick, dataFetcher is null");
        }
    }

}

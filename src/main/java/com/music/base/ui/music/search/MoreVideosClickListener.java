/*
 * Loads another page of video results when a load-more request arrives. If an mvFetcher exists, it
 * fetches with a new VideoFetchCallback on the activity's scheduleCallbackQueue; without one it
 * logs a warning and does nothing.
 */
package com.music.base.ui.music.search;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * More videos layout on click listener.
 */
class MoreVideosClickListener implements OnLoadMoreListener {
    final MusicSearchActivity activity;

    MoreVideosClickListener(MusicSearchActivity musicSearchActivity) {
        activity = musicSearchActivity;
    }

    @Override
    public void onLoadMore() {
        if (null == activity.mvFetcher) {
            Logger2.warn("MusicSearchActivity", "moreLayout onclick, mVideoDataFetcher is null");
            return;
        }
        activity.mvFetcher.fetch(new VideoFetchCallback(activity, activity.scheduleCallbackQueue));
    }
}

/*
 * Load-more handler for the page's list. It asks the fetcher of the current tab for its next page,
 * with a new callback each time.
 */
package com.music.base.ui.mymusic.ugc;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * More click listener.
 */
class MoreClickListener implements OnLoadMoreListener{
    final MyPageActivity activity;
    
    MoreClickListener(MyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore() {
        // Tab 0 is uploaded songs and tab 1 is comments. Any other tab value does nothing.
        if (activity.currentTab == 0) {
            if (activity.songsFetcher == null) {
                Logger2.warn("MyPageActivity", "moreLayout onclick, dataFetcher is null");
                // Without a fetcher there is nothing to page through, so the click only logs a
                // warning. The comments branch follows the same rule.
                return;
            }
            activity.songsFetcher.fetch(new UploadedSongsFetchCallback(activity, activity.scheduleCallbackQueue));
        } else if (1 == activity.currentTab) {
            if (activity.commentsFetcher == null) {
                Logger2.warn("MyPageActivity", "moreLayout onclick, mCommentDataFetcher is null");
                return;
            }
            // CommentFetchCallback takes its queue from the activity itself, while the songs
            // callback is given the queue explicitly.
            activity.commentsFetcher.fetch(new CommentFetchCallback(activity));
        }
    }
}

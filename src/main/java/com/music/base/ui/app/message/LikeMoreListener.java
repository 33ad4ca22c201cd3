/*
 * Handles load-more for one of the activity's lists by fetching the next page through
 * mentionFetcher, with a TypedFetchCallback of type 2 that passes results to onFetch; a null
 * fetcher only logs a warning.
 */
package com.music.base.ui.app.message;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * Load more listener for the mention list.
 */
class LikeMoreListener implements OnLoadMoreListener
{
    final MessageActivity activity;

    LikeMoreListener(MessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        if (activity.mentionFetcher == null)
        {
            Logger2.warn("MessageActivity", "moreLayout onclick, mMentionDataFetcher is null");
        }
        else
        {
           activity. mentionFetcher.fetch(new TypedFetchCallback(activity,activity.scheduleCallbackQueue,2));
        }
    }
}

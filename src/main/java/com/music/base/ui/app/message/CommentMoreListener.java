/*
 * Handles load-more for one of the activity's lists by asking commentFetcher for the next page,
 * with a TypedFetchCallback of type 1 so results reach the activity's onFetch; a null fetcher only
 * logs a warning.
 */
package com.music.base.ui.app.message;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * Load more listener for the comment list.
 */
class CommentMoreListener implements OnLoadMoreListener
{
	final MessageActivity activity;
	
	CommentMoreListener(MessageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore()
	{
		if (activity.commentFetcher == null)
		{
			Logger2.warn("MessageActivity", "moreLayout onclick, mMentionDataFetcher is null");
		}
		else
		{
			activity.commentFetcher.fetch(new TypedFetchCallback(activity,activity.scheduleCallbackQueue,1));
		}
	}
}

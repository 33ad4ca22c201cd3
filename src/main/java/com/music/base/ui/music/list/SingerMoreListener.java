/*
 * Forwards the list's load-more event to SingerListActivity.onLoadMore, which picks the category
 * or key fetcher by the current filter.
 */
package com.music.base.ui.music.list;

import com.music.base.widget.OnLoadMoreListener;

class SingerMoreListener
        implements OnLoadMoreListener
{
    final SingerListActivity activity;

    SingerMoreListener(SingerListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        this.activity.onLoadMore();
    }
}

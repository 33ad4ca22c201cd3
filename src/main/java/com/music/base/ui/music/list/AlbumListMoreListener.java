/*
 * Forwards a list's load-more event to the album activity, which asks its album fetcher for
 * another page with a fresh callback bound to the activity's schedule callback queue.
 */
package com.music.base.ui.music.list;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class AlbumListMoreListener
        implements OnLoadMoreListener
{
    final AlbumListActivity activity;

    AlbumListMoreListener(AlbumListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        // With no fetcher assigned yet, a load-more only logs a warning and the list gets no
        // reply.
        if (this.activity.albumFetcher == null) {
            Logger2.warn("AlbumListActivity", "moreLayout onclick, dataFetcher is null");
        } else {
            this.activity.albumFetcher.fetch(new AlbumListFetchCallback(this.activity, this.activity.scheduleCallbackQueue));
        }
    }
}

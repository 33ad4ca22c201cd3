/*
 * Receives a page of playlists from the sorted fetcher and turns it into list content, or into an
 * empty or error view, on PlaylistListActivity. The activity's fetch state is closed first through
 * onFetchDone. A valid result is then bound and the has-more flag is taken from the fetcher. An
 * invalid one may toast, and if the list holds nothing, it picks between the empty and error views
 * by request.resume.
 */
package com.music.base.ui.music.list;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class PlaylistFetchCallback extends ScheduledFetchCallback
{
    final PlaylistListActivity activity;

    public PlaylistFetchCallback(PlaylistListActivity activity)
    {
        super(activity.scheduleCallbackQueue);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> data)
    {
        // Runs before either branch, so the pull-refresh or load-more indicator stops on success
        // and failure alike.
        this.activity.onFetchDone();
        if (request.valid)
        {
            List<SimplePlayList> playlistLst = new ArrayList<SimplePlayList>();
            if (data != null)
            {
                // The unchecked cast assumes the sorted fetcher yields SimplePlayList items; a
                // null list binds as empty and clears the adapter.
                playlistLst.addAll((Collection<? extends SimplePlayList>)data);
            }
            Logger2.debug("PlaylistListActivity", "onFetch, playlistLst size is " + playlistLst.size());
            this.activity.bindPlaylists(playlistLst);
            this.activity.listView.setHasMore(this.activity.sortedFetcher.hasMore());
            // A valid page can still leave the adapter empty, and that case is shown as an error
            // rather than an empty list.
            if (this.activity.playlistAdapter.isEmpty())
            {
                this.activity.showErrorView();
            }

        }
        else
        {
            if (!this.activity.sortedFetcher.isFirstPage())
            {
                // On the first page no toast is shown; the empty or error view below is what the
                // user sees.
                ToastUtil.showResultToastShort(request);
            }
            if (this.activity.playlistAdapter.isEmpty())
            {
                if (request.resume)
                {
                    this.activity.showEmptyView();

                }
                else
                {
                    this.activity.showErrorView();
                }
            }
        }
    }
}

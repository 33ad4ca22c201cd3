/*
 * Builds a paged query of the user's playlists, 20 per page, through a PlaylistFetcher, and
 * delivers it inside a DownloadRequest2 to the dispatcher's callback instead of sending it.
 * MyMusicLogic.setPublic creates this task and passes its boolean straight through as cacheable.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musicsdk.request.playlistmgr.queryplaylist.QueryPlayListReq;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;

class QueryPlaylistTask extends UnloginCheckedTask
{
    final boolean cacheable;
    final DownloadDispatcher context;
    final MyMusicLogic owner;

    QueryPlaylistTask(MyMusicLogic logic, CommandCallback callback, DownloadDispatcher ctx,
            boolean cacheable)
    {
        super(callback);
        owner = logic;
        this.context = ctx;
        this.cacheable = cacheable;
    }

    @Override
    protected void execute2(Object... params)
    {
        QueryPlayListReq request = new QueryPlayListReq(context, null);
        // Only cacheable false sets cache strategy 1; when cacheable is true the request keeps
        // whatever strategy it starts with.
        if (!cacheable)
        {
            request.setCacheStrategy(1);
        }
        // The page size of 20 is fixed here, unlike the download and playlist-content queries,
        // which can take it from the "maxpagesize" config.
        DataFetcher<PlayListInfo> fetcher = new PlaylistFetcher(this, 20, context);
        fetcher.setRequest(request);
        DownloadRequest2 dr = new DownloadRequest2(context);
        dr.fetcher = fetcher;
        context.getCallback().deliverResult(dr);
    }

}

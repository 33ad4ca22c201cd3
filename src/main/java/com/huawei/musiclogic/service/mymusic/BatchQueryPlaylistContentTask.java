/*
 * Builds a paged query of one playlist's songs but does not call send itself. execute2 prepares a
 * batch playlist-content request for playlistId with cache strategy 1, attaches it to a
 * PlaylistSongsFetcher using pageSize, and hands that fetcher to the dispatcher's callback inside
 * a DownloadRequest2. It extends Command directly and takes no CommandCallback of its own.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.playlistmgr.batchqueryplaylistcontent.BatchQueryPlayListContentReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;

import java.util.Vector;

class BatchQueryPlaylistContentTask extends Command
{
    final DownloadDispatcher context;
    final int pageSize;
    final String playlistId;
    final MyMusicLogic owner;

    BatchQueryPlaylistContentTask(MyMusicLogic logic, DownloadDispatcher ctx, String plId, int size)
    {
        owner = logic;
        context = ctx;
        playlistId = plId;
        pageSize = size;
    }

    @Override
    protected void doExecute(Object... params)
    {
        // The request is built with a null callback; what the caller receives is the
        // DownloadRequest2 wrapping the fetcher, not song data.
        BatchQueryPlayListContentReq request = new BatchQueryPlayListContentReq(context, null);
        Vector<String> ids = new Vector<String>();
        ids.addElement(playlistId);
        request.setPlayListIDs(ids);
        request.setCacheStrategy(1);
        DataFetcher<MusicContent> fetcher = new PlaylistSongsFetcher(this, pageSize, context);
        fetcher.setRequest(request);
        DownloadRequest2 dr = new DownloadRequest2(context);
        dr.fetcher = fetcher;
        context.getCallback().deliverResult(dr);
    }

}

/*
 * Like BatchQueryPlaylistContentTask, it builds a batch playlist-content request for one
 * playlistId with cache strategy 1 and delivers a fetcher instead of sending it. Here the fetcher
 * is an AllPlaylistContentFetcher over SinglePlayListContent items, and its page size always comes
 * from the "maxpagesize" config with 200 passed as the default. There is no constructor, so
 * context and playlistId must be assigned by the caller.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.bean.SinglePlayListContent;
import com.huawei.musicsdk.request.playlistmgr.batchqueryplaylistcontent.BatchQueryPlayListContentReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;

import java.util.Vector;

class QueryAllPlaylistContentTask extends Command
{
    DownloadDispatcher context;
    String playlistId;

    @Override
    protected void doExecute(Object... params)
    {
        BatchQueryPlayListContentReq request = new BatchQueryPlayListContentReq(context, null);
        Vector<String> ids = new Vector<String>();
        ids.addElement(playlistId);
        request.setPlayListIDs(ids);
        request.setCacheStrategy(1);

        // The page size is read when the task runs, not when it is created, so a config change
        // made in between takes effect.
        int pagesize = ConfigManager.getInstance().getInt("maxpagesize", 200);
        DataFetcher<SinglePlayListContent> fetcher = new AllPlaylistContentFetcher(this, pagesize, context);
        fetcher.setRequest(request);
        DownloadRequest2 dr = new DownloadRequest2(context);
        dr.fetcher = fetcher;
        context.getCallback().deliverResult(dr);

    }

}

/*
 * Builds a paged query of album download records and delivers it rather than sending it. execute2
 * sets the music type to the code of ResourceType.AlbumContent as a string, query type 0 and cache
 * strategy 1, then wraps the request in an AlbumDownInfoFetcher with 30 records per page inside a
 * DownloadRequest2. The no-argument constructor leaves context unset, so the caller must assign it
 * first.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.bean.AlbumDownInfo;
import com.huawei.musicsdk.request.userinfo.querymusicdowninfo.QueryMusicDownInfoReq;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ResourceType;

class QueryAlbumDownInfoTask extends UnloginCheckedTask
{
    DownloadDispatcher context;

    @Override
    protected void execute2(Object... params)
    {
        QueryMusicDownInfoReq request = new QueryMusicDownInfoReq(context, null);
        request.setMusicType(String.valueOf(ResourceType.AlbumContent.getCode()));
        request.setQueryType(0);
        request.setCacheStrategy(1);
        byte pageSize = 30;
        DataFetcher<AlbumDownInfo> fetcher = new AlbumDownInfoFetcher(this, pageSize, context);
        fetcher.setRequest(request);

        DownloadRequest2 dr = new DownloadRequest2(context);
        dr.fetcher = fetcher;
        context.getCallback().deliverResult(dr);

    }

    /**
     * Passes a null callback to the base and sets no fields; context must be set before execute2
     * runs.
     */
    protected QueryAlbumDownInfoTask()
    {
        super(null);
    }

}

package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musicsdk.request.playlistmgr.queryplaylist.QueryPlayListReq;
import com.huawei.musicsdk.request.playlistmgr.queryplaylist.QueryPlayListResp;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;

/**
 * Fetches the user's playlists in pages of 20 through a DataFetcher. The fetcher is wrapped in a
 * DownloadRequest2 and handed to the dispatcher's callback.
 */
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
        // Cache strategy 1 is set only when the caller passed cacheable=false. Otherwise the
        // request keeps whatever strategy it starts with.
        if (!cacheable)
        {
            request.setCacheStrategy(1);
        }
        DataFetcher<PlayListInfo> fetcher = new DataFetcher<PlayListInfo>(20, context)
        {
            @Override
            public void onCacheResultResolved(Object res, int resultCode)
            {
                int respCode = 0;
                FetchDataModel<PlayListInfo> fetchResult = null;

                // respCode stays 0 unless the response is a QueryPlayListResp; resultCode is
                // passed through unchanged.
                if (res instanceof QueryPlayListResp)
                {
                    QueryPlayListResp qpr = (QueryPlayListResp) res;
                    respCode = qpr.responseCode;
                }
                onFinished(fetchResult, respCode, resultCode);
            }
        };
        fetcher.setRequest(request);
        DownloadRequest2 dr = new DownloadRequest2(context);
        dr.fetcher = fetcher;
        context.getCallback().wrap(dr);
    }

}

/*
 * Builds a paged query of download records for the operate type, music type and query type chosen
 * by MyMusicLogic. Instead of sending the request, it delivers a MusicDownInfoFetcher inside a
 * DownloadRequest2 through the dispatcher's callback. The fetcher starts with 30 records per page,
 * and that is replaced by the configured maximum only when usePageSize is true. All settings are
 * fixed in the constructor, so one instance always issues the same query.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.huawei.musicsdk.request.userinfo.querymusicdowninfo.QueryMusicDownInfoReq;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;

class QueryMusicDownInfoTask extends UnloginCheckedTask
{
    final DownloadDispatcher context;
    final String musicType;
    final int operateType;
    final int queryType;
    final boolean usePageSize;
    final MyMusicLogic owner;

    QueryMusicDownInfoTask(MyMusicLogic logic, CommandCallback callback, DownloadDispatcher ctx,
            int operateType, String type, int queryType, boolean usePageSize)
    {
        super(callback);
        this.owner = logic;
        this.context = ctx;
        this.operateType = operateType;
        this.musicType = type;
        this.queryType = queryType;
        this.usePageSize = usePageSize;
    }

    @Override
    protected void execute2(Object... params)
    {
        QueryMusicDownInfoReq request = new QueryMusicDownInfoReq(context, null);
        request.setOperateType(operateType);
        request.setMusicType(musicType);
        request.setQueryType(queryType);
        request.setCacheStrategy(1);
        // 30 is the page size whenever usePageSize is false, which holds for every call
        // MyMusicLogic makes; for example, pause gives operateType 2, type "152", queryType 0 and
        // pages of 30.
        byte pageSize = 30;
        DataFetcher<MusicDownInfo> fetcher = new MusicDownInfoFetcher(this, pageSize, context);
        fetcher.setRequest(request);

        // The override runs after the fetcher has been created with 30 and given its request;
        // setPageSize then replaces it with the "maxpagesize" value, with 200 passed as the
        // default.
        if (usePageSize)
        {
            int maxPageSize = ConfigManager.getInstance().getInt("maxpagesize", 200);
            fetcher.setPageSize(maxPageSize);
        }

        DownloadRequest2 dr = new DownloadRequest2(context);
        dr.fetcher = fetcher;
        context.getCallback().deliverResult(dr);

    }

}

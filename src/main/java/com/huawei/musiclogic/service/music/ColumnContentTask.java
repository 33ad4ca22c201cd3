/*
 * Runs as a scheduled command that fetches the content of one column. doExecute creates a
 * column-content request and a ColumnContentInfoFetcher sized by the stored limit. It optionally
 * sets the fetcher's page size, puts the column ID and cache strategy on the request, and attaches
 * the request to the fetcher. The fetcher is then sent in a DownloadRequest2 to the dispatcher's
 * callback.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.musicinfo.querycolumncontentinfoex.QueryColumnContentInfoExReq;

class ColumnContentTask extends Command {
    final String columnId;
    final int limit;
    final MusicLogic owner;
    final DownloadDispatcher context;
    final boolean usePageSize;

    @Override
    protected void doExecute(Object... objects) {
        QueryColumnContentInfoExReq columnReq = new QueryColumnContentInfoExReq(this.context, null);
        DataFetcher<ContentSimpleInfo> contentFetch = new ColumnContentInfoFetcher(this, this.limit,
                this.context);
        if (this.usePageSize) {
            // The page size is read from "maxpagesize", with 200 used when that setting gives
            // nothing; when usePageSize is false, the fetcher keeps its own size.
            contentFetch.setPageSize(ConfigManager.getInstance().getInt("maxpagesize", 200));
        }

        columnReq.setColumnID(this.columnId);
        columnReq.setCacheStrategy(1);
        contentFetch.setRequest(columnReq);

        DownloadRequest2 downloadRequest2 = new DownloadRequest2(this.context);
        downloadRequest2.fetcher = contentFetch;
        this.context.getCallback().deliverResult(downloadRequest2);
    }

    /**
     * The argument order differs from the other tasks in this package: the column ID comes last,
     * after limit and usePageSize.
     */
    ColumnContentTask(MusicLogic musicLogic, DownloadDispatcher downloadDispatcher, int limit,
            boolean usePageSize, String columnId) {
        super();
        this.owner = musicLogic;
        this.context = downloadDispatcher;
        this.limit = limit;
        this.usePageSize = usePageSize;
        this.columnId = columnId;
    }
}

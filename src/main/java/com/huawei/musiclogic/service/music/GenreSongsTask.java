/*
 * Runs as a scheduled command that queries songs of one music style. doExecute sets the style
 * code, a fixed music type and cache strategy on a music-content request. It applies any
 * configured ordering and picks the fetch limit from that ordering, then delivers a
 * MusicContentInfoFetcher in a DownloadRequest2 through the dispatcher's callback. No page size is
 * set here, unlike the album, artist, column and playlist tasks.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.querymusiccontentinfo.QueryMusicContentInfoReq;

class GenreSongsTask extends Command {
    final MusicLogic owner;
    final DownloadDispatcher context;
    final String styleCode;

    @Override
    protected void doExecute(Object... objects) {
        QueryMusicContentInfoReq contentReq = new QueryMusicContentInfoReq(this.context, null);
        contentReq.setMusicStyle(this.styleCode);
        contentReq.setMusicType("1");
        contentReq.setCacheStrategy(1);

        // The limit starts at 30 and drops to 10 only when the "genre_querysong" entry has an
        // order type of 0 or more at index 1. For example, {2, 0} sets orderBy 2, orderType 0 and
        // limit 10, while {2, -1} or a null array keeps the limit at 30.
        int limit = 30;
        int[] order = AppTool.getOrderTypeAndOrderBy("genre_querysong");
        if (order != null) {
            if (order[0] > -1) {
                contentReq.setOrderBy(order[0]);
            }

            if (order[1] > -1) {
                limit = 10;
                contentReq.setOrderType(order[1]);
            }
        }

        DataFetcher<MusicContent> fetchable = new MusicContentInfoFetcher(this, limit, this.context);
        fetchable.setRequest(contentReq);

        DownloadRequest2 downloadRequest2 = new DownloadRequest2(this.context);
        downloadRequest2.fetcher = fetchable;
        this.context.getCallback().deliverResult(downloadRequest2);
    }

    GenreSongsTask(MusicLogic musicLogic, DownloadDispatcher downloadDispatcher,
            String styleCode) {
        super();
        this.owner = musicLogic;
        this.context = downloadDispatcher;
        this.styleCode = styleCode;
    }
}

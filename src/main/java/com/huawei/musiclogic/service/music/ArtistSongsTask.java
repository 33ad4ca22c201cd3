/*
 * Runs as a scheduled command that queries the songs of one artist. doExecute fills a
 * music-content request with the stored artist code, a fixed music type and, when configured, an
 * ordering. It passes that request to an ArtistSongsFetcher built with a fixed limit of 30, then
 * delivers the fetcher wrapped in a DownloadRequest2 through the dispatcher's callback. The params
 * passed to doExecute are not read.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.querymusiccontentinfo.QueryMusicContentInfoReq;

class ArtistSongsTask extends Command {
    final MusicLogic owner;
    final DownloadDispatcher context;
    final String artistCode;
    final boolean usePageSize;

    @Override
    protected void doExecute(Object... params) {
        QueryMusicContentInfoReq contentReq = new QueryMusicContentInfoReq(this.context, null);
        contentReq.setArtistCode(this.artistCode);
        contentReq.setMusicType("1");
        contentReq.setCacheStrategy(1);
        // Sort settings come from the "artist_querysong" entry: index 0 feeds setOrderBy and index
        // 1 feeds setOrderType. Each is applied only when it is 0 or more, so {3, -1} sets the
        // order field but leaves the order type unset. A null array skips both.
        int[] order = AppTool.getOrderTypeAndOrderBy("artist_querysong");
        if (order != null) {
            if (order[0] > -1) {
                contentReq.setOrderBy(order[0]);
            }

            if (order[1] > -1) {
                contentReq.setOrderType(order[1]);
            }
        }

        // The limit here is the constant 30, not a caller-supplied value as in the album and
        // column tasks.
        DataFetcher<MusicContent> musicFetchable = new ArtistSongsFetcher(this, 30, this.context);
        if (this.usePageSize) {
            // The page size comes from the "maxpagesize" setting, falling back to 200, and is
            // applied only when usePageSize is true.
            musicFetchable.setPageSize(ConfigManager.getInstance().getInt("maxpagesize", 200));
        }

        musicFetchable.setRequest(contentReq);
        DownloadRequest2 downloadRequest2 = new DownloadRequest2(this.context);
        downloadRequest2.fetcher = musicFetchable;
        this.context.getCallback().deliverResult(downloadRequest2);
    }

    ArtistSongsTask(MusicLogic musicLogic, DownloadDispatcher downloadDispatcher, String
            artistCode, boolean usePageSize) {
        super();
        this.owner = musicLogic;
        this.context = downloadDispatcher;
        this.artistCode = artistCode;
        this.usePageSize = usePageSize;
    }
}

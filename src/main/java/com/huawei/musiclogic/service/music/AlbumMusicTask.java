/*
 * Runs as a scheduled command that reads the tracks of one album. doExecute builds an album-music
 * request from the stored album code and gives it to an AlbumMusicFetcher along with the stored
 * limit. It then wraps that fetcher in a DownloadRequest2 and hands it to the dispatcher's
 * callback. All fields are set once in the constructor and read only in doExecute, so the command
 * carries everything it needs when it runs later. The params passed to doExecute are not read.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.queryalbummusic.QueryAlbumMusicReq;

class AlbumMusicTask extends Command {
    final String albumCode;
    final int limit;
    final MusicLogic owner;
    final DownloadDispatcher context;
    final boolean usePageSize;

    @Override
    protected void doExecute(Object... params) {
        QueryAlbumMusicReq searchAlbumReq = new QueryAlbumMusicReq(this.context, null);
        searchAlbumReq.setAlbumCode(this.albumCode);
        searchAlbumReq.setCacheStrategy(1);

        DataFetcher<MusicContent> albumFetchable = new AlbumMusicFetcher(this, this.limit,
                this.context);
        // When usePageSize is false, the fetcher keeps the page size it was built with. When it is
        // true, the page size comes from the "maxpagesize" setting, or 200 if that setting gives
        // nothing.
        if (this.usePageSize) {
            albumFetchable.setPageSize(ConfigManager.getInstance().getInt("maxpagesize", 200));
        }
        albumFetchable.setRequest(searchAlbumReq);

        DownloadRequest2 downloadRequest2 = new DownloadRequest2(this.context);
        downloadRequest2.fetcher = albumFetchable;
        // The task reads no result itself; the fetcher is passed on only through the dispatcher's
        // callback.
        this.context.getCallback().deliverResult(downloadRequest2);
    }

    AlbumMusicTask(MusicLogic musicLogic, DownloadDispatcher downloadDispatcher, String
            albumCode, int limit, boolean usePageSize) {
        super();
        this.owner = musicLogic;
        this.context = downloadDispatcher;
        this.albumCode = albumCode;
        this.limit = limit;
        this.usePageSize = usePageSize;
    }
}

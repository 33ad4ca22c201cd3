/*
 * Runs as a scheduled command that loads the contents of one playlist. doExecute builds a batch
 * list-content request for the stored list code and source type, and picks the cache strategy from
 * the dispatcher's auto-start flag. For radio sources only, it adds any configured ordering. The
 * request goes to a PlaylistContentFetcher with the stored limit and optional page size, and is
 * delivered in a DownloadRequest2 through the dispatcher's callback.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.playlistmgr.batchquerylistcontent.BatchQueryListContentReq;

import java.util.Vector;

class PlaylistContentTask extends Command {
    final String listCode;
    final PlayListSource listType;
    final int limit;
    final MusicLogic owner;
    final DownloadDispatcher context;
    final boolean usePageSize;

    @Override
    protected void doExecute(Object... objects) {
        BatchQueryListContentReq playlistReq = new BatchQueryListContentReq(this.context,
                null);

        // The request takes a list of codes, so the single stored code is wrapped in a one-element
        // Vector.
        Vector<String> listCodes = new Vector<String>();
        listCodes.addElement(this.listCode);

        playlistReq.setListType(this.listType.getValue());
        playlistReq.setListCode(listCodes);

        // The cache strategy depends on the dispatcher: 1 when it reports auto start and 0
        // otherwise. The other tasks in this package set 1 unconditionally.
        if (this.context.isAutoStart()) {
            playlistReq.setCacheStrategy(1);
        } else {
            playlistReq.setCacheStrategy(0);
        }

        // Ordering from "radio_querymusiclist" is applied only to radio playlists; other sources
        // send the request with no orderBy or orderType. As in the other tasks, entries below 0
        // are skipped.
        if (this.listType == PlayListSource.radio) {
            int[] order = AppTool.getOrderTypeAndOrderBy("radio_querymusiclist");
            if (order != null) {
                if (order[0] > -1) {
                    playlistReq.setOrderBy(order[0]);
                }

                if (order[1] > -1) {
                    playlistReq.setOrderType(order[1]);
                }
            }
        }

        DataFetcher<MusicContent> contentFetch = new PlaylistContentFetcher(this, this.limit,
                this.context);
        if (this.usePageSize) {
            contentFetch.setPageSize(ConfigManager.getInstance().getInt("maxpagesize", 200));
        }

        contentFetch.setRequest(playlistReq);

        DownloadRequest2 downloadRequest2 = new DownloadRequest2(this.context);
        downloadRequest2.fetcher = contentFetch;
        this.context.getCallback().deliverResult(downloadRequest2);
    }

    /**
     * listType must not be null, because doExecute calls getValue on it and compares it against
     * radio.
     */
    PlaylistContentTask(MusicLogic musicLogic, DownloadDispatcher downloadDispatcher, String
            listCode, PlayListSource listType, int limit, boolean usePageSize) {
        super();
        this.owner = musicLogic;
        this.context = downloadDispatcher;
        this.listCode = listCode;
        this.listType = listType;
        this.limit = limit;
        this.usePageSize = usePageSize;
    }
}

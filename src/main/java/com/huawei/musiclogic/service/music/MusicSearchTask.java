/*
 * Runs as a scheduled command that sends a keyword search whose results are consumed as
 * UGCUserInfo records. doExecute builds a MusicSearchReq with a fixed type code, the stored
 * keyword and cache strategy 1. It gives the request to a MusicSearchUgcUserFetcher limited to 30
 * and delivers that fetcher in a DownloadRequest2 via the dispatcher's callback.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;

class MusicSearchTask extends Command {
    final MusicLogic owner;
    final DownloadDispatcher context;
    final String keyword;

    @Override
    protected void doExecute(Object... objects) {
        MusicSearchReq searchReq = new MusicSearchReq(this.context, null);
        searchReq.setType("8");
        // The keyword is passed unchanged, with no check here for null or empty text.
        searchReq.setQueryword(this.keyword);
        searchReq.setCacheStrategy(1);

        DataFetcher<UGCUserInfo> gACUserFetchable = new MusicSearchUgcUserFetcher(this, 30, this.context);
        gACUserFetchable.setRequest(searchReq);

        DownloadRequest2 fetcher = new DownloadRequest2(this.context);
        fetcher.fetcher = gACUserFetchable;
        this.context.getCallback().deliverResult(fetcher);
    }

    MusicSearchTask(MusicLogic musicLogic, DownloadDispatcher downloadDispatcher,
            String keyword) {
        super();
        this.owner = musicLogic;
        this.context = downloadDispatcher;
        this.keyword = keyword;
    }
}

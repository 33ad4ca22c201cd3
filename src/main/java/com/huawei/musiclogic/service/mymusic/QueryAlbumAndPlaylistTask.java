/*
 * Queries the user's saved albums and playlists together by sending content code 99. The task
 * never sends the request itself. It configures a collection query and wraps it in an
 * AlbumAndPlaylistFetcher created with the argument 50. It then puts that fetcher into a
 * DownloadRequest2 and hands it to the dispatcher's callback through deliverResult.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.CollectionInfo;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoReq;

class QueryAlbumAndPlaylistTask extends UnloginCheckedTask {
    final MyMusicLogic owner;
    final DownloadDispatcher target;

    QueryAlbumAndPlaylistTask(MyMusicLogic owner, CommandCallback callback, DownloadDispatcher target) {
        super(callback);
        this.owner = owner;
        this.target = target;
    }

    @Override
    protected void execute2(Object... args) {
        // The request is built with a null callback, so it reaches the caller only inside the
        // fetcher that is delivered below.
        QueryCollectionInfoReq request = new QueryCollectionInfoReq(this.target, null);
        request.setContentType(ContentType.albumAndPlaylist.getType());
        // Cache strategy is 1 when the dispatcher auto-starts and 0 otherwise.
        if(!this.target.isAutoStart()) {
            request.setCacheStrategy(0);
        } else {
            request.setCacheStrategy(1);
        }

        // The sort settings arrive as an array. Index 0 sets orderBy and index 1 sets orderType. A
        // value of -1 or below leaves that field unset, and a null array skips both.
        int[] order = AppTool.getOrderTypeAndOrderBy("favorite_querycollectioninfo");

        if(order != null) {
            if(order[0] > -1) {
                request.setOrderBy(order[0]);
            }

            if(order[1] > -1) {
                request.setOrderType(order[1]);
            }
        }

        DataFetcher<CollectionInfo> fetcher = new AlbumAndPlaylistFetcher(this, 50, this.target);
        fetcher.setRequest(request);
        DownloadRequest2 downloadRequest = new DownloadRequest2(this.target);
        downloadRequest.fetcher = fetcher;
        this.target.getCallback().deliverResult(downloadRequest);
    }

}

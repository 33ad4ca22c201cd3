/*
 * Converts a QueryAlbumMusicRsp into a MusicContent list for DataFetcher, serving an
 * AlbumMusicTask; the superclass receives the command type and dispatcher unchanged.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.queryalbummusic.QueryAlbumMusicRsp;

import java.util.ArrayList;

class AlbumMusicFetcher extends DataFetcher<MusicContent> {
    final AlbumMusicTask outer;

    AlbumMusicFetcher(AlbumMusicTask querySingerSongsCommand, int commandType, DownloadDispatcher dispatcher) {
        super(commandType, dispatcher);

        outer = querySingerSongsCommand;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {
        ArrayList<MusicContent> list = new ArrayList<MusicContent>();
        // Response must be a QueryAlbumMusicRsp, or the cast throws ClassCastException.
        QueryAlbumMusicRsp rsp = (QueryAlbumMusicRsp)request.getResponse();

        // Null contents leave the list empty; otherwise every element is copied in the response's
        // iteration order.
        if (rsp.getMusicContents() != null) {
            list.addAll(rsp.getMusicContents());
        }

        return list;
    }
}

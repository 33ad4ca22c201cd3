/*
 * Takes the video content list from a MusicSearchRsp for a TypedMusicSearchTask and gives
 * DataFetcher MusicContent items, leaving the response's other result lists unread.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;

import java.util.ArrayList;

class VideoContentFetcher extends DataFetcher<MusicContent> {
    final TypedMusicSearchTask outer;

    VideoContentFetcher(TypedMusicSearchTask typedMusicSearchCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = typedMusicSearchCommand;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {
        // New list per call; a null video list gives an empty list rather than null, and items are
        // copied in iteration order.
        ArrayList<MusicContent> list = new ArrayList<MusicContent>();
        MusicSearchRsp rsp = (MusicSearchRsp)request.getResponse();

        if (rsp.getVideoContentList() != null) {
            list.addAll(rsp.getVideoContentList());
        }
        return list;
    }
}

/*
 * Takes the music content list out of a MusicSearchRsp for a KeywordMusicSearchTask and gives
 * DataFetcher a MusicContent list, leaving the other search result lists unread.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;

import java.util.ArrayList;

class KeywordMusicFetcher extends DataFetcher<MusicContent> {
    final KeywordMusicSearchTask outer;

    KeywordMusicFetcher(KeywordMusicSearchTask keywordSearchCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = keywordSearchCommand;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {
        // A new list per call; a null content list in the response gives an empty list rather than
        // null.
        ArrayList<MusicContent> list = new ArrayList<MusicContent>();
        // Throws ClassCastException unless the response is a MusicSearchRsp.
        MusicSearchRsp rsp = (MusicSearchRsp)request.getResponse();

        if (rsp.getMusicContentList() != null) {
            list.addAll(rsp.getMusicContentList());
        }
        return list;
    }
}

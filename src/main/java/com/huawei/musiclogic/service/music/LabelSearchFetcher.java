/*
 * Reads the music contents from a MusicSearchRsp for a LabelSearchTask and hands them to
 * DataFetcher as a MusicContent list.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;

import java.util.ArrayList;

class LabelSearchFetcher extends DataFetcher<MusicContent> {
    final LabelSearchTask outer;

    LabelSearchFetcher(LabelSearchTask labelSearchCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);
        outer = labelSearchCommand;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {
        ArrayList<MusicContent> list = new ArrayList<MusicContent>();
        // The response must be a MusicSearchRsp; any other type throws ClassCastException here.
        MusicSearchRsp rsp = (MusicSearchRsp)request.getResponse();
        
        // Null list: the empty list is returned; otherwise items are copied in iteration order.
        if (rsp.getMusicContentList() != null) {
            list.addAll(rsp.getMusicContentList());
        }
        return list;
    }
}

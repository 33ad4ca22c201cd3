/*
 * Turns a QueryMusicContentInfoRsp into a MusicContent list for DataFetcher, serving an
 * MvQueryTask; the command type index and dispatcher go to the superclass unchanged.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.querymusiccontentinfo.QueryMusicContentInfoRsp;

import java.util.ArrayList;

class MvContentFetcher extends DataFetcher<MusicContent> {
    final MvQueryTask outer;

    MvContentFetcher(MvQueryTask mvQueryCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = mvQueryCommand;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {
        ArrayList<MusicContent> list = new ArrayList<MusicContent>();
        // A response of another type makes this cast throw ClassCastException.
        QueryMusicContentInfoRsp rsp = (QueryMusicContentInfoRsp)request.getResponse();

        // Null content list: returns the empty list instead of null; otherwise copies every item
        // in order.
        if (rsp.getMusicContentList() != null) {
            list.addAll(rsp.getMusicContentList());
        }
        return list;
    }
}

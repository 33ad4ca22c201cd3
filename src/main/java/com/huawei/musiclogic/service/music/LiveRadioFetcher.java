/*
 * Turns the live radio entries of a QueryLiveRadioInfoRsp into a LiveRadioInfo list for
 * DataFetcher, serving a QueryLiveRadioTask.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.LiveRadioInfo;
import com.huawei.musicsdk.request.liveradio.queryliveradioinfo.QueryLiveRadioInfoRsp;

import java.util.ArrayList;

class LiveRadioFetcher extends DataFetcher<LiveRadioInfo> {
    final QueryLiveRadioTask outer;

    LiveRadioFetcher(QueryLiveRadioTask liveRadioCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = liveRadioCommand;
    }

    @Override
    protected ArrayList<LiveRadioInfo> transferData(BaseRequest request) {
        ArrayList<LiveRadioInfo> list = new ArrayList<LiveRadioInfo>();
        QueryLiveRadioInfoRsp rsp = (QueryLiveRadioInfoRsp) request.getResponse();

        // The isEmpty test changes nothing in the result: null and empty lists both end in the
        // empty list, and a non-empty one is copied whole, so four stations give four items.
        if (rsp.getLiveRadioInfos() != null && !rsp.getLiveRadioInfos().isEmpty()) {
            list.addAll(rsp.getLiveRadioInfos());
        }
        return list;
    }
}

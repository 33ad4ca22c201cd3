/*
 * Turns the content sequence list of a QueryTaxisMusicRsp into ContentSeqInfo items for
 * DataFetcher, serving a QueryTaxisMusicTask.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ContentSeqInfo;
import com.huawei.musicsdk.request.musicinfo.querytaxismusic.QueryTaxisMusicRsp;

import java.util.ArrayList;

class TaxisMusicFetcher extends DataFetcher<ContentSeqInfo> {
    final QueryTaxisMusicTask outer;

    TaxisMusicFetcher(QueryTaxisMusicTask taxisMusicCommand, int cmdTypeIndex,
            DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = taxisMusicCommand;
    }

    @Override
    protected ArrayList<ContentSeqInfo> transferData(BaseRequest request) {
        ArrayList<ContentSeqInfo> list = new ArrayList<ContentSeqInfo>();
        // Must be a QueryTaxisMusicRsp, or the cast throws ClassCastException.
        QueryTaxisMusicRsp rsp = (QueryTaxisMusicRsp) request.getResponse();

        // Null or empty both give an empty result; a non-empty list is copied in iteration order,
        // e.g. eight entries give eight items.
        if (rsp.getContentSeqInfoList() != null && !rsp.getContentSeqInfoList().isEmpty()) {
            list.addAll(rsp.getContentSeqInfoList());
        }
        return list;
    }
}

/*
 * Maps the taxis list of a QueryTaxisRsp to TaxisInfo items for DataFetcher, serving a
 * QueryTaxisTask with the given command type index and dispatcher.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.TaxisInfo;
import com.huawei.musicsdk.request.musicinfo.querytaxis.QueryTaxisRsp;

import java.util.ArrayList;

class TaxisFetcher extends DataFetcher<TaxisInfo> {
    final QueryTaxisTask outer;

    TaxisFetcher(QueryTaxisTask taxisCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = taxisCommand;
    }

    @Override
    protected ArrayList<TaxisInfo> transferData(BaseRequest request) {
        // New list per call; a null taxis list gives an empty list, never null, and entries are
        // shared with the response.
        ArrayList<TaxisInfo> list = new ArrayList<TaxisInfo>();
        QueryTaxisRsp rsp = (QueryTaxisRsp)request.getResponse();

        if (rsp.getTaxisInfoList() != null) {
            list.addAll(rsp.getTaxisInfoList());
        }
        return list;
    }
}

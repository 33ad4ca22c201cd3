/*
 * Converts a UGC operation-info query response into the list of operation records for the data
 * fetcher, without caching any count.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.UGCOprInfo;
import com.huawei.musicsdk.request.musicinfo.querymyugcoprinfo.QueryMyUgcOprInfoRsp;

import java.util.ArrayList;

class UgcOprInfoFetcher extends DataFetcher<UGCOprInfo> {
    final QueryMyUgcOprInfoTask task;

    UgcOprInfoFetcher(QueryMyUgcOprInfoTask task, int type, DownloadDispatcher dispatcher) {
        super(type, dispatcher);
        this.task = task;
    }

    @Override
    protected ArrayList<UGCOprInfo> transferData(BaseRequest request) {
        QueryMyUgcOprInfoRsp response = (QueryMyUgcOprInfoRsp) request.getResponse();
        ArrayList<UGCOprInfo> list = new ArrayList();
        // A null list from the response yields an empty list instead of null, so the caller gets a
        // list back every time.
        if (response.getUgcOprInfos() != null) {
            list.addAll(response.getUgcOprInfos());
        }
        return list;
    }
}

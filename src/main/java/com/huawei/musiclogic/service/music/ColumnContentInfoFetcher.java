/*
 * Adapts a QueryColumnContentInfoExRsp into a ContentSimpleInfo list for DataFetcher, serving a
 * ColumnContentTask; command type index and dispatcher go to the superclass unchanged.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.musicinfo.querycolumncontentinfoex.QueryColumnContentInfoExRsp;

import java.util.ArrayList;

class ColumnContentInfoFetcher extends DataFetcher<ContentSimpleInfo> {
    final ColumnContentTask outer;

    ColumnContentInfoFetcher(ColumnContentTask queryColumnContentTask, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = queryColumnContentTask;
    }

    @Override
    protected ArrayList<ContentSimpleInfo> transferData(BaseRequest request) {
        // Cast before the list is made, so a response of the wrong type throws ClassCastException
        // before anything is allocated.
        QueryColumnContentInfoExRsp rsp = (QueryColumnContentInfoExRsp)request.getResponse();
        ArrayList<ContentSimpleInfo> list = new ArrayList<ContentSimpleInfo>();

        // A null list returns the empty list; the result is never null.
        if (rsp.getContentSimpleInfos() != null) {
            list.addAll(rsp.getContentSimpleInfos());
        }
        return list;
    }
}

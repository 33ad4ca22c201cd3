/*
 * Wraps the column entries of a QueryColumnInfoExRsp as one list argument for a ColumnInfoCommand
 * callback, or supplies no argument when the response has none.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.musicinfo.querycolumninfoex.QueryColumnInfoExRsp;

import java.util.ArrayList;

class ColumnInfoExCallback extends SDKCallbackBridge {
    final ColumnInfoCommand outer;

    ColumnInfoExCallback(ColumnInfoCommand columnInfoCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = columnInfoCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        QueryColumnInfoExRsp rsp = (QueryColumnInfoExRsp) request.getResponse();
        // Typed as Object, so receivers must cast each entry themselves.
        ArrayList<Object> objList = new ArrayList<Object>();

        // Example: three entries give a one-element array holding a three-item list; null or empty
        // gives a zero-length array.
        if (rsp.getColumnInfoExs() != null && !rsp.getColumnInfoExs().isEmpty()) {
            objList.addAll(rsp.getColumnInfoExs());
            result = new Object[]{objList};
        } else {
            result = new Object[0];
        }
        return result;
    }
}

/*
 * Copies the string entries of a QueryKeyRsp into a new list and passes it to a QueryKeyTask
 * callback as a single argument, or no argument when none came back.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.musicinfo.querykey.QueryKeyRsp;

import java.util.ArrayList;

class QueryKeyCallback extends SDKCallbackBridge {
    final QueryKeyTask outer;

    QueryKeyCallback(QueryKeyTask queryKeyCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);
        outer = queryKeyCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        QueryKeyRsp rsp = (QueryKeyRsp) request.getResponse();
        // Null or empty list gives a zero-length array; otherwise, for example, three keys give
        // one element holding a three-item ArrayList of strings.
        if (rsp.getContentsInfoList() == null || rsp.getContentsInfoList().isEmpty()) {
            result = new Object[0];
        } else {
            ArrayList<String> keys = new ArrayList<String> ();
            keys.addAll(rsp.getContentsInfoList());
            result = new Object[] { keys };
        }
        return result;
    }
}

/*
 * Passes the relations of a QueryUserContentRelationRsp to a QueryUserContentRelationTask callback
 * as one argument, or no argument when there are none.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.musicinfo.queryusercontentrelation.QueryUserContentRelationRsp;

class UserContentRelationCallback extends SDKCallbackBridge {
    final QueryUserContentRelationTask outer;

    UserContentRelationCallback(QueryUserContentRelationTask userContentRelationCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = userContentRelationCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        QueryUserContentRelationRsp rsp = (QueryUserContentRelationRsp) request.getResponse();

        // Null or empty gives a zero-length array, not null; otherwise the value getRelations
        // returns is placed in a one-element array as it is, with no copy made here.
        if (rsp.getRelations() != null && !rsp.getRelations().isEmpty()) {
            result = new Object[] { rsp.getRelations() };
        } else {
            result = new Object[0];
        }
        return result;
    }
}

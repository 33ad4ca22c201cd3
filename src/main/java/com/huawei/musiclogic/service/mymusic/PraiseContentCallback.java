/*
 * Turns a successful praise response into the callback's result by passing on the content IDs the
 * server reports as failed. An invalid row falls back to the base bridge.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.useroper.praisecontent.PraiseContentRsp;

class PraiseContentCallback extends SimpleCallbackBridge {
    final PraiseContentTask task;

    PraiseContentCallback(PraiseContentTask task, DownloadDispatcher dispatcher) {
        super(dispatcher);
        this.task = task;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 row) {
        if (row.valid) {
            // The result is a one-element array that wraps the whole failed-ID collection as a
            // single object, not one element per ID.
            return new Object[]{((PraiseContentRsp) request.getResponse()).getFailedContentIDs()};
        }
        return super.adjust(request, row);
    }
}

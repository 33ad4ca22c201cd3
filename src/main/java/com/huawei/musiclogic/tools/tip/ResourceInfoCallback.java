/*
 * Bridges a download-dispatcher callback to resource-info parsing. Results come from the owning
 * task's manager, and server errors reported to this callback cause no action here.
 */
package com.huawei.musiclogic.tools.tip;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;

/**
 * 请求获取资源参数回调
 */
class ResourceInfoCallback extends SDKCallbackBridge {

    final ResourceInfoTask task;

    ResourceInfoCallback(ResourceInfoTask task, DownloadDispatcher callback) {
        super(callback);
        this.task = task;
    }

    /**
     * The result array is built from the request alone by the task's manager; the response
     * argument is not read.
     */
    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 response) {
        return task.manager.parseResourceInfoResponse(request);
    }

    @Override
    protected void postServerError(BaseRequest request) {
        // do nothing
    }
}

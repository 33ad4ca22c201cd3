package com.huawei.musiclogic.tools.tip;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musiclogic.service.common.ResultCallback;
import com.huawei.musiclogic.service.common.ServiceResponse;

/**
 * 请求获取资源参数回调
 */
class ResourceInfoCallback extends SDKCallbackBridge {

    /**
     * Its manager builds the adjusted result.
     */
    final ResourceInfoTask task;

    ResourceInfoCallback(ResourceInfoTask task, ResultCallback callback) {
        super(callback);
        this.task = task;
    }

    @Override
    protected Object[] adjust(BaseRequest request, ServiceResponse response) {
        // The result is built from the request only; the response is not read here.
        return TipResourceManager.access$1500(task.manager, request);
    }

    /**
     * Server errors are ignored here.
     */
    @Override
    protected void postServerError(BaseRequest request) {
        // do nothing
    }
}

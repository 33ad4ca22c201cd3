/*
 * Sets the owning task's owner ready flag from the request's valid and resume flags, and passes on
 * no result values.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

class CheckIpAuthorizedBridge
    extends SDKCallbackBridge
{
    
    final CheckIpAuthorizedTask task;
    
    CheckIpAuthorizedBridge(CheckIpAuthorizedTask owningTask, DownloadDispatcher dispatcher)
    {
        super(dispatcher);
        task = owningTask;
    }
    
    @Override
    protected Object[] adjust(BaseRequest httpRequest, DownloadRequest2 request)
    {
        Object result[] = new Object[0];
        // ready ends up true only when the request is neither valid nor resumable. For example,
        // valid=false with resume=true gives false, and valid=false with resume=false gives true.
        if (request.valid || request.resume)
        {
            task.owner.ready = false;
        } else
        {
            task.owner.ready = true;
        }
        return result;
    }
}

package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.relationshipmanage.addshortfulllinkmapping.AddShortFullLinkMappingRsp;

/**
 * Returns one element, the short URL from the response.
 */
class AddShortLinkMappingBridge
    extends SDKCallbackBridge
{
    
    final AddShortLinkMappingTask task;
    
    AddShortLinkMappingBridge(AddShortLinkMappingTask param, DownloadDispatcher downloaddispatcher)
    {
        super(downloaddispatcher);
        task = param;
    }
    
    @Override
    protected Object[] adjust(BaseRequest baserequest, DownloadRequest2 downloadrequest2)
    {
        Object aobj[] = new Object[1];
        // This is read whatever the request's valid flag says.
        aobj[0] = ((AddShortFullLinkMappingRsp)baserequest.getResponse()).getShortURL();
        return aobj;
    }
}

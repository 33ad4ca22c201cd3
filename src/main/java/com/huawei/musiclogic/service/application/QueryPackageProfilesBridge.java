package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.useroper.querypackageprofiles.QueryPackageProfilesRsp;

/**
 * Passes the package profiles of a finished query-package-profiles response on as the single
 * result value.
 */
class QueryPackageProfilesBridge
    extends SDKCallbackBridge
{
    
    final QueryPackageProfilesTask task;
    
    QueryPackageProfilesBridge(QueryPackageProfilesTask owningTask, DownloadDispatcher dispatcher)
    {
        super(dispatcher);
        task = owningTask;
    }
    
    @Override
    protected Object[] adjust(BaseRequest httpRequest, DownloadRequest2 request)
    {
        Object result[] = new Object[1];
        // The profiles are returned as-is, regardless of request.valid, and the cast fails for any
        // other response type.
        result[0] = ((QueryPackageProfilesRsp)httpRequest.getResponse()).getPackageProfiles();
        return result;
    }
}

package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.getGATrackingID.GetGATrackingIDRsp;

/**
 * Reads the tracking ID from a finished request. It stores the ID under ga_tracking_id and returns
 * it as the single result only when the request is valid and the ID is present. Otherwise it
 * returns an empty array.
 */
class GetTrackingIdBridge
    extends SDKCallbackBridge
{
    
    final GetTrackingIdTask task;
    
    GetTrackingIdBridge(GetTrackingIdTask owningTask, DownloadDispatcher dispatcher)
    {
        super(dispatcher);
        task = owningTask;
    }
    
    @Override
    protected Object[] adjust(BaseRequest httpRequest, DownloadRequest2 request)
    {
        // The logged value is request.savePath, whatever the label text says.
        Logger2.info("ApplicationLogic", (new StringBuilder()).append("getGATrackingIDReq,adjust() output.resutlCode = ").append(request.savePath).toString());
        String trackingId = ((GetGATrackingIDRsp)httpRequest.getResponse()).getTrackingID();
        Object result[];
        // An empty string is not null, so a valid request with trackingId "" is still stored and
        // returned.
        if (!request.valid || trackingId == null)
        {
            result = new Object[0];
        } else
        {
            // The setting is written only on the success branch, so a failed request keeps any
            // previously stored ID.
            SettingsManager.getInstance().setValue("ga_tracking_id", trackingId);
            result = new Object[1];
            result[0] = trackingId;
        }
        return result;
    }
}

package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.getGATrackingID.GetGATrackingIDRsp;

/**
 * Stores the tracking ID and passes it on, but only for a valid response.
 */
class GetTrackingIdBridge
    extends SDKCallbackBridge
{
    
    final GetTrackingIdTask task;
    
    GetTrackingIdBridge(GetTrackingIdTask param, DownloadDispatcher downloaddispatcher)
    {
        super(downloaddispatcher);
        task = param;
    }
    
    @Override
    protected Object[] adjust(BaseRequest baserequest, DownloadRequest2 downloadrequest2)
    {
        Logger2.info("ApplicationLogic", (new StringBuilder()).append("getGATrackingIDReq,adjust() output.resutlCode = ").append(downloadrequest2.savePath).toString());
        String s = ((GetGATrackingIDRsp)baserequest.getResponse()).getTrackingID();
        Object aobj[];
        // An invalid request or a null ID yields an empty array and leaves "ga_tracking_id"
        // unchanged. An empty string is still stored.
        if (!downloadrequest2.valid || s == null)
        {
            aobj = new Object[0];
        } else
        {
            SettingsManager.getInstance().setValue("ga_tracking_id", s);
            aobj = new Object[1];
            aobj[0] = s;
        }
        return aobj;
    }
}

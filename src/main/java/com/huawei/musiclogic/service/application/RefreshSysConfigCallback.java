package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;

/**
 * Schedules a delayed retry when a system-config refresh fails but may resume. Cancel and pause
 * are ignored.
 */
class RefreshSysConfigCallback
    implements ScheduleCallback
{
    
    final ApplicationLogic owner;
    final String launchTime;
    final boolean shieldImei;
    
    RefreshSysConfigCallback(ApplicationLogic applicationlogic, String s, boolean flag)
    {
        owner = applicationlogic;
        launchTime = s;
        shieldImei = flag;
    }
    
    @Override
    public void onCancel(PauseReason pausereason)
    {
    }
    
    @Override
    public void onPause(PauseReason pausereason, String s, Object aobj[])
    {
    }
    
    @Override
    public void onResult(ScheduleResult scheduleresult, Object aobj[])
    {
        DownloadRequest2 downloadrequest2 = (DownloadRequest2)scheduleresult;
        // Only an invalid result that is also marked resumable retries. Any other result ends
        // here.
        if (!downloadrequest2.valid && downloadrequest2.resume)
        {
            // Retry after the configured interval in seconds, 30 seconds when unset
            long l = 1000L * (long)ConfigManager.getInstance().getInt("refresh_sysconfig_interval", 0);
            if (l <= 0L)
            {
                l = 30000L;
            }
            ApplicationLogic.scheduleOnce(new ReportStatisticTimerTask(owner, launchTime, shieldImei), l);
        }
    }
}

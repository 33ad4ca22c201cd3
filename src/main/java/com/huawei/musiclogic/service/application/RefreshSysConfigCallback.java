package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;

/**
 * Retries the statistics report after a failed system-config refresh. When the request failed but
 * is resumable, it schedules a one-shot ReportStatisticTimerTask for the same launch time and
 * IMEI-shield flag. Cancel and pause are ignored.
 */
class RefreshSysConfigCallback
    implements ScheduleCallback
{
    
    final ApplicationLogic owner;
    final String launchTime;
    final boolean shieldImei;
    
    RefreshSysConfigCallback(ApplicationLogic logic, String time, boolean shield)
    {
        owner = logic;
        launchTime = time;
        shieldImei = shield;
    }
    
    @Override
    public void onCancel(PauseReason reason)
    {
    }
    
    @Override
    public void onPause(PauseReason reason, String continueId, Object args[])
    {
    }
    
    @Override
    public void onResult(ScheduleResult result, Object args[])
    {
        // The cast assumes the scheduler hands back a DownloadRequest2; any other ScheduleResult
        // throws here.
        DownloadRequest2 request = (DownloadRequest2)result;
        // No retry for a successful request, or for a failed one that cannot resume.
        if (!request.valid && request.resume)
        {
            // Retry after the configured interval in seconds, 30 seconds when unset
            long delay = 1000L * (long)ConfigManager.getInstance().getInt("refresh_sysconfig_interval", 0);
            // For example, an interval of 45 gives 45000 ms, while 0 or a negative value falls
            // back to 30000 ms.
            if (delay <= 0L)
            {
                delay = 30000L;
            }
            // Each retry is a single delayed run, not a repeating timer.
            ApplicationLogic.scheduleOnce(new ReportStatisticTimerTask(owner, launchTime, shieldImei), delay);
        }
    }
}

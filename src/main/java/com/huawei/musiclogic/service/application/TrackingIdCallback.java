package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.tools.analytics.GaTracker;

/**
 * Applies a fetched tracking ID, or retries once per minute while none arrives.
 */
class TrackingIdCallback
    implements ScheduleCallback
{
    
    final ApplicationLogic owner;
    
    TrackingIdCallback(ApplicationLogic applicationlogic)
    {
        owner = applicationlogic;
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
        String s = (String)ArrayUtil.getArg(0, aobj);
        // A non-empty ID is applied even when the result is invalid.
        if (s != null && s.length() > 0)
        {
            GaTracker.resetTrackingId(s);
        } else
        if (!scheduleresult.valid && s == null)
        {
            Logger2.debug("ApplicationLogic", "Get trackingID failed && trackingID is null, retry after one min!");
            ApplicationLogic.scheduleOnce(new PeriodicCheckTask(this), 60000L);
            return;
        }
    }
}

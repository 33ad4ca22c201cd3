package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.tools.analytics.GaTracker;

/**
 * Reacts to the tracking-ID result. A non-empty ID resets the analytics tracker, while a failed
 * request with no ID schedules a retry in one minute. Cancel and pause are ignored.
 */
class TrackingIdCallback
    implements ScheduleCallback
{
    
    final ApplicationLogic owner;
    
    TrackingIdCallback(ApplicationLogic logic)
    {
        owner = logic;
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
        // The ID is taken from the first argument slot, and the String cast fails if that slot
        // holds another type.
        String trackingId = (String)ArrayUtil.getArg(0, args);
        // Only a non-empty ID is applied to the tracker. An empty string falls through to the next
        // check.
        if (trackingId != null && trackingId.length() > 0)
        {
            GaTracker.resetTrackingId(trackingId);
        } else
        if (!result.valid && trackingId == null)
        {
            Logger2.debug("ApplicationLogic", "Get trackingID failed && trackingID is null, retry after one min!");
            // The retry delay is fixed at 60000 ms and is not read from configuration.
            ApplicationLogic.scheduleOnce(new PeriodicCheckTask(this), 60000L);
            return;
        }
    }
}

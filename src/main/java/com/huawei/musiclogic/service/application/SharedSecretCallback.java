package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.ability.store.SettingsManager;

/**
 * Retries fetching the shared secret while it is missing. When the request failed and no secret is
 * stored, it schedules a PeriodicRefreshTask wrapping this same callback after a configurable
 * delay.
 */
class SharedSecretCallback
    implements ScheduleCallback
{
    
    final ApplicationLogic owner;
    
    SharedSecretCallback(ApplicationLogic logic)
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
        // The secret is read back with the same two flags it is written with elsewhere.
        String sharedSecret = SettingsManager.getInstance().getString("key_publicsharedsecret", true, false);
        // Both conditions are needed: a failed request that still left a stored secret does not
        // retry, and neither does a successful one.
        if (!result.valid && StringUtils.isEmpty(sharedSecret))
        {
            // Retry after the configured interval in seconds, 30 seconds when unset
            long delay = 1000L * (long)ConfigManager.getInstance().getInt("refresh_sysconfig_interval", 0);
            if (delay <= 0L)
            {
                // For example, an interval of 10 gives 10000 ms, and 0 gives 30000 ms.
                delay = 30000L;
            }
            // Passing this callback to the task lets the next attempt report back here, so retries
            // continue until a secret exists or a request succeeds.
            ApplicationLogic.scheduleOnce(new PeriodicRefreshTask(this), delay);
        }
    }
}

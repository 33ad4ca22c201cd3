package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.ability.store.SettingsManager;

/**
 * Schedules a retry while no public shared secret is stored. Cancel and pause are ignored.
 */
class SharedSecretCallback
    implements ScheduleCallback
{
    
    final ApplicationLogic owner;
    
    SharedSecretCallback(ApplicationLogic applicationlogic)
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
        // These are the same key and flags that QuerySysConfigInfoBridge uses to write the secret.
        String s = SettingsManager.getInstance().getString("key_publicsharedsecret", true, false);
        // Retries only when the result is invalid and nothing is stored. A valid result without a
        // secret stops here.
        if (!scheduleresult.valid && StringUtils.isEmpty(s))
        {
            // Retry after the configured interval in seconds, 30 seconds when unset
            long l = 1000L * (long)ConfigManager.getInstance().getInt("refresh_sysconfig_interval", 0);
            if (l <= 0L)
            {
                l = 30000L;
            }
            ApplicationLogic.scheduleOnce(new PeriodicRefreshTask(this), l);
        }
    }
}

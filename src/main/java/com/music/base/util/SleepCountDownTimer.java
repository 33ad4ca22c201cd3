/*
 * Countdown behind the sleep timer. Each tick forwards the remaining milliseconds to every
 * listener registered in SleepTimerManager. The finish step calls playNext on the player logic,
 * tells listeners the timer has ended and resets the stored option to disabled. SleepTimerManager
 * cancels any earlier countdown, then creates and starts this one.
 */
package com.music.base.util;

import android.os.CountDownTimer;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.application.SleepTimerOption;
import com.huawei.musiclogic.service.player.PlayerControl;

/**
 * SleepCountDownTimer.
 */
final class SleepCountDownTimer extends CountDownTimer
{
    /**
     * Kept so that onFinish can reset the sleep timer option.
     */
    final ApplicationLogicApi applicationLogic;

    SleepCountDownTimer(long millisInFuture, long countDownInterval,
                        ApplicationLogicApi applicationLogic)
    {
        super(millisInFuture, countDownInterval);
        this.applicationLogic = applicationLogic;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Iterates the manager's shared list directly, so a listener must not add or remove
        // listeners from inside onTick or onFinished.
        for (SleepTimerListener listener : SleepTimerManager.listeners)
        {
            listener.onTick(millisUntilFinished);
        }
    }

    /**
     * Order matters here: playback stops first (PlayerControl.playNext stops it), then listeners
     * are notified, and then the option is reset to disabled.
     */
    @Override
    public void onFinish()
    {
        // The player logic is fetched when the timer ends, not when the timer is constructed.
        PlayerControl playerControl = (PlayerControl) LogicCenter
                .getInstance().getLogic(LogicModuleType.PlayerLogic);

        playerControl.playNext();

        for (SleepTimerListener listener : SleepTimerManager.listeners)
        {
            listener.onFinished();
        }

        applicationLogic.setSleepTimer(SleepTimerOption.disable);
    }
}

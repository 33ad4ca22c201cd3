/*
 * Owns the single running sleep countdown and the static listener list that SleepCountDownTimer
 * reads. startSleepTimer replaces any running countdown with one sized from the option that the
 * application logic returns, or notifies listeners at once when that option has no duration.
 * cancelSleepTimer stops the countdown. Each listener is added once and stays until removed.
 */
package com.music.base.util;

import android.os.CountDownTimer;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.application.SleepTimerOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: sleep timer manager
 */
public abstract class SleepTimerManager
{
    /**
     * Package-visible so that SleepCountDownTimer notifies these same listeners.
     */
    static List<SleepTimerListener> listeners = new ArrayList<>();
    private static CountDownTimer sleepTimer;

    /**
     * Start sleep timer
     */
    public static void startSleepTimer()
    {
        // Cancels previous countdown timer if there is
        cancelSleepTimer();

        // Gets next sleep timer and computes timeout.
        ApplicationLogicApi applicationLogic = (ApplicationLogicApi) LogicCenter
                .getInstance().getLogic(LogicModuleType.ApplicationLogic);
        SleepTimerOption sleepTimerOption =
                applicationLogic.nextSleepTimer(SleepTimerOption.disable);
        // A null option is treated as disable.
        if (sleepTimerOption == null)
        {
            sleepTimerOption = SleepTimerOption.disable;
        }

        // Converts minutes to milliseconds, so 30 minutes gives 1800000 ms, and the countdown
        // ticks every 500 ms.
        long timeOut = 1000L * (sleepTimerOption.getMinutes() * 60L);
        // With no duration, listeners get onFinished straight away; no countdown is created,
        // playNext is not called and the option is not reset.
        if (timeOut <= 0)
        {
            // notify immediately when sleep timer timeout is 0
            for (SleepTimerListener listener : listeners)
            {
                listener.onFinished();
            }
        }
        else
        {
            sleepTimer = new SleepCountDownTimer(timeOut, 500L, applicationLogic);
            sleepTimer.start();
        }
    }

    /**
     * cancel sleep timer
     */
    public static void cancelSleepTimer()
    {
        if (sleepTimer != null)
        {
            sleepTimer.cancel();
            // Clearing the field makes repeated cancels do nothing.
            sleepTimer = null;
        }
    }

    /**
     * addListener
     *
     * @param listener 定时器
     */
    public static void addListener(SleepTimerListener listener)
    {
        // Null listeners, and listeners already registered as judged by equals, are ignored.
        if (listener != null && !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    /**
     * removeListener
     *
     * @param listener 定时器
     */
    public static void removeListener(SleepTimerListener listener)
    {
        if (listener != null)
        {
            listeners.remove(listener);
        }
    }

}

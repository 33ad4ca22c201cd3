/*
 * Fixed set of sleep timer lengths, each holding its length in minutes, from disable at 0 up to
 * two hours at 120.
 */
package com.huawei.musiclogic.service.application;

public enum SleepTimerOption {
    disable(0),
    min10(10),
    min20(20),
    min30(30),
    hour1(60),
    hour2(120);

    private SleepTimerOption(int newMinutes) {
        minutes = 0;
        minutes = newMinutes;
    }

    /**
     * Matches exact minute counts only. For example, 30 gives min30, while 15 or a negative number
     * gives null, so callers must check the result.
     */
    public static SleepTimerOption fromMinutes(int minutes)
    {
        SleepTimerOption option;
        switch(minutes) {
        case 0:
            option = disable;
            break;

        case 10:
            option = min10;
            break;

        case 20:
            option = min20;
            break;

        case 30:
            option = min30;
            break;

        case 60:
            option = hour1;
            break;

        case 120:
            option = hour2;
            break;

        default:
            option = null;
            break;
        }
        return option;
    }

    public int getMinutes()
    {
        return minutes;
    }

    private int minutes;
}

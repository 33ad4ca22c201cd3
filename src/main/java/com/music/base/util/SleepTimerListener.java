package com.music.base.util;

/**
 * Description: Sleep timer listener
 */

public interface SleepTimerListener {
    /**
     * On tick
     *
     * @param millisUntilFinished millis Until finished
     */
    void onTick(long millisUntilFinished);

    /**
     * On finished
     */
    void onFinished();
}

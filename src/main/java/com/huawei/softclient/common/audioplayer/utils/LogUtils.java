/*
 * Static logging wrapper that tags every message "AudioPlayer" and sends it to Logger2 only while
 * the debug switch is on.
 */
package com.huawei.softclient.common.audioplayer.utils;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * A tool class of logging
 */
public final class LogUtils
{

    private static final String TAG = "AudioPlayer";

    /**
     * Starts true and gates error logs as well as debug logs; isOpenDebugLog changes it for all
     * callers at once.
     */
    private static boolean isDebug = true;

    private LogUtils()
    {

    }

    public static void debug(String msg)
    {
        if (isDebug)
        {
            Logger2.debug(TAG, msg);
        }
    }

    public static void error(String msg)
    {
        if (isDebug)
        {
            Logger2.error(TAG, msg);
        }
    }

    public static void error(String msg, Exception e)
    {
        if (isDebug)
        {
            Logger2.error(TAG, msg, e);
        }
    }

    public static void isOpenDebugLog(boolean isOpenLog)
    {
        isDebug = isOpenLog;
    }
}

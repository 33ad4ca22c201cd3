/*
 * Three static methods each write a different fixed debug line, but only when the private
 * debugEnabled flag is true; the flag starts false, so with that value every call does nothing.
 */
package com.music.base.util;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Placeholder statements that only log when debugEnabled is set.
 */

public abstract class DebugTrace
{
    private static boolean debugEnabled = false;

    public static void traceFirst()
    {
        if (debugEnabled)
        {
            Logger2.debug("SimianKiller", "emptyStatement1");
        }
    }

    public static void traceSecond()
    {
        if (debugEnabled)
        {
            Logger2.debug("SimianKiller", "emptyStatement2");
        }
    }

    public static void traceThird()
    {
        if (debugEnabled)
        {
            Logger2.debug("SimianKiller", "emptyStatement3");
        }
    }
}

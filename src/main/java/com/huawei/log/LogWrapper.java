/*
 * Forwards tagged messages to Logger2 through static methods that each return 0. The Logger2 level
 * follows the code, not the method name: logInfo logs at debug, logWarn at info, logDebug at warn
 * and logTrace at error. Only logError passes a Throwable along.
 */
package com.huawei.log;

import com.huawei.ambp.ability.logging.Logger2;

import java.util.Vector;

public final class LogWrapper
{
    private static boolean running = false;

    private static Vector pending = new Vector();

    private static Thread writerThread = null;

    private static boolean paused = false;

    private static int maxPending = 200;

    private static int maxRetries = 3;

    private static String logDirectory = "file:///root1/hwodp_log/";

    private static StringBuffer logBuffer = new StringBuffer();

    private static String logPrefix = "";

    public static int logInfo(String tag, String message)
    {
        Logger2.debug(tag, message);
        return 0;
    }

    public static int logError(String tag, String message, Throwable t)
    {
        Logger2.error(tag, message, t);
        return 0;
    }

    public static int logWarn(String tag, String message)
    {
        Logger2.info(tag, message);
        return 0;
    }

    public static int logDebug(String tag, String message)
    {
        Logger2.warn(tag, message);
        return 0;
    }

    public static int logTrace(String tag, String message)
    {
        Logger2.error(tag, message);
        return 0;
    }
}

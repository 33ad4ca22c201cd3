package com.belravia.util;

import android.util.Log;

/**
 * 日志工具类 如果要开启将logEnable设为true即可
 */
public class RichMobLogger {
    /**
     * Off by default, and read on every call.
     */
    public static boolean logEnable = false;

    private static final String TAG = "BelraVia";

    /**
     * The argument becomes the message; all output shares the fixed BelraVia tag.
     */
    public static void d(String tag) {
        if (logEnable)
            Log.d(TAG, tag);
    }

    public static void i(String tag) {
        if (logEnable)
            Log.i(TAG, tag);
    }

    public static void w(String tag) {
        if (logEnable)
            Log.w(TAG, tag);
    }

    public static void e(String tag) {
        if (logEnable)
            Log.e(TAG, tag);
    }
}

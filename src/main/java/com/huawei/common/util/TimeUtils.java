package com.huawei.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The current time, moved by an offset in milliseconds, in the forms the platform server uses.
 */
public class TimeUtils {

    /**
     * Milliseconds since 1970-01-01 UTC as decimal text, e.g. "1700000000000".
     */
    public static String getTimeStamp(int offsetMillis) {
        return String.valueOf(System.currentTimeMillis() + offsetMillis);
    }

    /**
     * UTC time as 14 digits, yyyyMMddHHmmss, e.g. "20231114221320".
     */
    public static String getCurrentTime(int offsetMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + offsetMillis));
    }
}

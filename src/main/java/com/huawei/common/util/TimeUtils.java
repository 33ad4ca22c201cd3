package com.huawei.common.util;
// A1 SKELETON
public class TimeUtils {
    public static Object getCurrentTime(Void... zz) { return null; }
    public static Object getTimeStamp(Void... zz) { return null; }
}

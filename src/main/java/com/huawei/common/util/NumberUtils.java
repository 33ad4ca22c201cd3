package com.huawei.common.util;
// A1 SKELETON
public class NumberUtils {
    public static Object toInt(Void... zz) { return null; }
    public static Object parseInt(Void... zz) { return null; }
}

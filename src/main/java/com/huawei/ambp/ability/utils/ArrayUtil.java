package com.huawei.ambp.ability.utils;
// A1 SKELETON
public class ArrayUtil {
    public static Object get(Void... zz) { return null; }
    public static Object getElement(Void... zz) { return null; }
    public static Object getArg(Void... zz) { return null; }
    public static Object getOrNull(Void... zz) { return null; }
}

package com.huawei.ambp.ability.utils;
// A1 SKELETON
public class ReflectUtil {
    public static Object getFieldValue(Void... zz) { return null; }
    public static Object invokeMethod(Void... zz) { return null; }
}

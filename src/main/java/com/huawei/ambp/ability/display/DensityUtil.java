package com.huawei.ambp.ability.display;
// A1 SKELETON
public class DensityUtil {
    public static Object dpToPx(Void... zz) { return null; }
    public static Object dipToPx(Void... zz) { return null; }
    public static Object dp2px(Void... zz) { return null; }
    public static Object dip2px(Void... zz) { return null; }
}

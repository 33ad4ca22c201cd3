package com.huawei.ambp.ability.utils;
// A1 SKELETON
public class ActivityLauncher {
    public static Object startActivity(Void... zz) { return null; }
}

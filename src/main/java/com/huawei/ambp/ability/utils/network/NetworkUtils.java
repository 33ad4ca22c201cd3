package com.huawei.ambp.ability.utils.network;
// A1 SKELETON
public class NetworkUtils {
    public static Object isNetworkAvailable(Void... zz) { return null; }
    public static Object isNetworkConnected(Void... zz) { return null; }
    public static Object isWifiConnected(Void... zz) { return null; }
    public static Object isMobileConnected(Void... zz) { return null; }
    public static Object isOnline(Void... zz) { return null; }
    public static Object getNetworkType(Void... zz) { return null; }
    public static Object isConnected(Void... zz) { return null; }
}

package com.huawei.ambp.ability.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the active network. The context is taken as Object, as SdkConfig hands it out; it
 * must be an android.content.Context.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo getActiveNetwork(Object context) {
        ConnectivityManager manager = (ConnectivityManager) ((Context) context)
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Whether there is an active network that is connected.
     */
    public static boolean isNetworkConnected(Object context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Object context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Object context) {
        return isNetworkConnected(context);
    }

    public static boolean isOnline(Object context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Object context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Object context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The type of the connected active network as ConnectivityManager numbers it: 0 mobile, 1
     * Wi-Fi; -1 when nothing is connected.
     */
    public static int getNetworkType(Object context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}

// Stand-in for the MobileAgent analytics SDK (com.mobileagent.android.MobileAgent), which can't be
// had here: keeps its switches in memory and logs events to logcat; nothing leaves the process.
package com.mobileagent.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class MobileAgent {

    private static final String TAG = "MobileAgent";

    private static boolean printLog;

    private static boolean statisticsEnabled;

    private static String serverAddress;

    private static MobileAgentErrorCallback errorCallback;

    public static void setServerAddress(String address) {
        serverAddress = address;
    }

    public static void setPrintLogEnabled(boolean enabled) {
        printLog = enabled;
    }

    public static void onError(Context context, MobileAgentErrorCallback callback) {
        errorCallback = callback;
    }

    public static void handleErrorLog(Context context, Long errorId, boolean sendErrorReport) {
        log("handleErrorLog " + errorId);
    }

    public static void setStatisticFunctionEnable(Context context, boolean enabled) {
        statisticsEnabled = enabled;
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
        log("onEvent " + eventId + " " + params);
    }

    public static void onEvent(Context context, String eventId, int seconds) {
        log("onEvent " + eventId + " " + seconds + "s");
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> params, int seconds) {
        log("onEvent " + eventId + " " + params + " " + seconds + "s");
    }

    private static void log(String message) {
        if (printLog && statisticsEnabled) {
            Log.d(TAG, message);
        }
    }
}

/*
 * Checks that the host app's manifest declares what the audio player needs, and throws
 * IllegalStateException when something is missing. The config-based entry point builds a
 * permission list from AudioPlayerConfig flags and compares it with the package's requested
 * permissions. It then confirms that the playback service is declared and not exported. A
 * NameNotFoundException from PackageManager is only logged, so in that case the check passes
 * without error. The class keeps no state and offers only static methods.
 */
package com.huawei.softclient.common.audioplayer.permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 权限管理类
 *
 */
public final class PermissionManager {
    private static final String PERMISSION_INTERNET = "android.permission.INTERNET";

    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static final String SERVICE_FULL_NAME = "com.huawei.softclient.common.audioplayer.playback.playbackservice.PlayBackService";

    /**
     * 私有化默认构造函数.
     */
    private PermissionManager() {
    }

    /**
     * check required permissions. eg.internet storage.
     * @param context application context
     * @param config player configuration deciding which permissions are required
     */
    public static void checkPermissions(Context context, AudioPlayerConfig config) {
        // Permissions are checked first, so a missing permission is reported and the service check
        // is never reached.
        checkPermissions(context, getRequiredPermissions(config));
        checkRegistService(context);
    }

    public static void checkPermissions(Context context, String[] permissions) {
        // A null or empty list returns before PackageManager is queried at all.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only permissions declared in the manifest are compared here, not whether they are
            // granted at runtime.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // The map serves as a set: every value is TRUE and only containsKey is ever read.
            Map<String, Boolean> requiredPermissions = new HashMap<String, Boolean>(
                    (packageInfo.requestedPermissions != null) ? packageInfo.requestedPermissions.length : 0);
            if (packageInfo.requestedPermissions != null) {
                for (String p : packageInfo.requestedPermissions) {
                    requiredPermissions.put(p, Boolean.TRUE);
                }
            }
            // All gaps are collected before throwing so one message names them all. For example,
            // requiring INTERNET and WRITE_EXTERNAL_STORAGE with only INTERNET declared gives
            // "...required permissions: android.permission.WRITE_EXTERNAL_STORAGE".
            List<String> missingPermissions = new LinkedList<String>();
            for (String r : permissions) {
                if (!requiredPermissions.containsKey(r)) {
                    missingPermissions.add(r);
                }
            }
            if (!missingPermissions.isEmpty()) {
                StringBuilder builder = new StringBuilder("Your app is missing the following required permissions:");
                for (String permission : missingPermissions) {
                    builder.append(" ").append(permission);
                }
                throw new IllegalStateException(builder.toString());
            }
        } catch (PackageManager.NameNotFoundException excp) {
            LogUtils.error("checkPermissions", excp);
        }
    }

    public static void checkRegistService(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_SERVICES is needed for packageInfo.services to be filled in.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            boolean hasRegisted = false;
            if (packageInfo.services != null) {
                for (ServiceInfo serviceInfo : packageInfo.services) {
                    // The match is an exact comparison with the fully qualified class name.
                    if (serviceInfo.name.equals(SERVICE_FULL_NAME)) {
                        hasRegisted = true;
                        // A matching but exported service throws at once, before the loop ends.
                        if (serviceInfo.exported) {
                            final String errorInfo = "AudioPlayer Service is exported.  You must add android:exported=\"false\" to the <service> declaration in AndroidManifest.xml";
                            throw new IllegalStateException(errorInfo);
                        }
                    }
                }
            }
            if (!hasRegisted) {
                final String errorInfo = SERVICE_FULL_NAME + " is not declared in AndroidManifest.xml";
                throw new IllegalStateException(errorInfo);
            }
        } catch (PackageManager.NameNotFoundException excp) {
            LogUtils.error("checkRegistService", excp);
        }
    }

    /**
     * Local cache and lyric download need both network and storage, while remote playback needs
     * only network. The contains check keeps INTERNET from being added twice, so remote play alone
     * gives [INTERNET] and cache plus remote play gives [INTERNET, WRITE_EXTERNAL_STORAGE].
     */
    public static String[] getRequiredPermissions(AudioPlayerConfig config) {
        List<String> perList = new ArrayList<String>();
        if (config.isOpenLocalCache() || config.isOpenLyricDownload()) {
            perList.add(PERMISSION_INTERNET);
            perList.add(PERMISSION_WRITE_EXTERNAL_STORAGE);
        }
        if (config.isOpenRemoteFilePlay() && !perList.contains(PERMISSION_INTERNET)) {
            perList.add(PERMISSION_INTERNET);
        }
        return perList.toArray(new String[perList.size()]);
    }

}

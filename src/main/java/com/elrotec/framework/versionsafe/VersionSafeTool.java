/*
 * Checks whether a required minimum version string is at or below the fixed current version 0.9.6.
 */
package com.elrotec.framework.versionsafe;

import com.elrotec.framework.utils.StringUtil;

@AvailableAfterVersion("0.4.0")
public class VersionSafeTool {

    public static boolean checkAvailability(String minEnableVersion) {
        final String currentVersion = "0.9.6";

        boolean enable = false;
        int[] minEnableVersionArr = fetchVersionArray(minEnableVersion);
        int[] currentVersionArr = fetchVersionArray(currentVersion);

        // A version that is not three numeric dot-separated parts yields null, so for example 1.0
        // makes the method return false.
        if (currentVersionArr != null && minEnableVersionArr != null) {
            // Compares major, then minor, then patch, and the first differing part decides: 0.10.0
            // gives 9 < 10 and false, 0.8.9 gives 9 > 8 and true, and 0.9.6 falls through as
            // equal.
            for (int i = 0; i < currentVersionArr.length; i++) {
                if (currentVersionArr[i] > minEnableVersionArr[i]) {
                    return true;
                } else if (currentVersionArr[i] < minEnableVersionArr[i]) {
                    return false;
                }
            }
            // versions are equal
            enable = true;
        }
        return enable;
    }

    private static int[] fetchVersionArray(String version) {
        String[] versionArr = version.split("\\.");
        if (versionArr.length != 3) {
            return null;
        }
        int[] result = new int[3];
        for (int i = 0; i < versionArr.length; i++) {
            if (!StringUtil.isNumber(versionArr[i])) {
                return null;
            }
            result[i] = Integer.valueOf(versionArr[i]);
        }
        return result;
    }

    private VersionSafeTool() {
    }
}

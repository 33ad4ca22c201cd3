package com.elrotec.framework.foundation;

import com.elrotec.framework.config.FixedConfig$Constants;
import com.elrotec.framework.utils.StringUtil;

/**
 * A plugin as its file names it. The raw name, e.g. "odin_plugin_ability_1x2x0" (the name of a raw
 * resource or of an assets index line), is the plugin name "odin_plugin_ability", "_" and the
 * version with "x" between its numbers (1.2.0). The full name, the name of an installed, pending
 * or assets file, is the raw name with ".apk".
 */
class PluginDetailInfo {

    private final String rawName;
    private final String pluginName;
    private final int[] versionNumbers;

    private PluginDetailInfo(String rawName, String pluginName, int[] versionNumbers) {
        this.rawName = rawName;
        this.pluginName = pluginName;
        this.versionNumbers = versionNumbers;
    }

    /**
     * Returns null for a name that doesn't follow the pattern, e.g. another raw resource, a
     * derived file of an installed plugin or a temp file.
     */
    static PluginDetailInfo fetch(String name, boolean isFullName) {
        if (name == null || !name.startsWith(FixedConfig$Constants.PLUGIN_APK_PREFIX)) {
            return null;
        }
        String rawName = name;
        if (isFullName) {
            if (!name.endsWith(FixedConfig$Constants.PLUGIN_APK_SUFFIX)) {
                return null;
            }
            rawName = name.substring(0, name.length() - FixedConfig$Constants.PLUGIN_APK_SUFFIX.length());
        }
        int versionStart = rawName.lastIndexOf('_');
        if (versionStart < FixedConfig$Constants.PLUGIN_APK_PREFIX.length()) {
            return null;
        }
        String[] numbers = rawName.substring(versionStart + 1).split("x", -1);
        int[] versionNumbers = new int[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            if (!StringUtil.isNumber(numbers[i])) {
                return null;
            }
            versionNumbers[i] = Integer.parseInt(numbers[i]);
        }
        return new PluginDetailInfo(rawName, rawName.substring(0, versionStart), versionNumbers);
    }

    String getRawName() {
        return rawName;
    }

    String getFullName() {
        return rawName + FixedConfig$Constants.PLUGIN_APK_SUFFIX;
    }

    String getPluginName() {
        return pluginName;
    }

    /**
     * "1.2.0" for "1x2x0".
     */
    String getVersion() {
        StringBuilder version = new StringBuilder();
        for (int i = 0; i < versionNumbers.length; i++) {
            version.append(i == 0 ? "" : ".").append(versionNumbers[i]);
        }
        return version.toString();
    }

    /**
     * Returns other when its version is higher, else this: 1.10.0 beats 1.9.0, 1.2.0.1 beats
     * 1.2.0, and an equal version keeps this.
     */
    PluginDetailInfo judgeLatestVersion(PluginDetailInfo other) {
        int length = Math.max(versionNumbers.length, other.versionNumbers.length);
        for (int i = 0; i < length; i++) {
            int mine = i < versionNumbers.length ? versionNumbers[i] : 0;
            int others = i < other.versionNumbers.length ? other.versionNumbers[i] : 0;
            if (mine != others) {
                return others > mine ? other : this;
            }
        }
        return this;
    }

    PluginInfo toInfo() {
        return PluginInfo.create(pluginName, getVersion());
    }
}

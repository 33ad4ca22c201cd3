package com.elrotec.framework.foundation;

import android.content.Context;

import com.elrotec.framework.config.FixedConfig$Constants;
import com.elrotec.framework.utils.FileUtil;

import java.io.File;

/**
 * Where plugin files live in the app's private storage: committed plugins wait in the pending
 * directory until the next load installs them into the installed directory. Each installed
 * plugin has, beside its file, a root directory named by its raw name holding "lib" (native
 * libraries) and "meta" (meta files).
 */
class PluginFileHelper {

    private static final String INSTALLED_DIR_NAME = "odin_plugin_installed";
    private static final String PENDING_DIR_NAME = "odin_plugin_pending";
    private static final String LIB_DIR_NAME = "lib";
    private static final String META_DIR_NAME = "meta";

    private final File installedDir;
    private final File pendingDir;

    PluginFileHelper(Context context) {
        installedDir = context.getDir(INSTALLED_DIR_NAME, Context.MODE_PRIVATE);
        pendingDir = context.getDir(PENDING_DIR_NAME, Context.MODE_PRIVATE);
    }

    File getInstalledPluginDir() {
        FileUtil.makeSureFullDirExisted(installedDir);
        return installedDir;
    }

    File getPendingPluginDir() {
        FileUtil.makeSureFullDirExisted(pendingDir);
        return pendingDir;
    }

    File getInstalledPluginFileByFullName(String fullName) {
        return new File(getInstalledPluginDir(), fullName);
    }

    File getInstalledPluginFileByRawName(String rawName) {
        return getInstalledPluginFileByFullName(rawName + FixedConfig$Constants.PLUGIN_APK_SUFFIX);
    }

    File getPendingPluginFileByFullName(String fullName) {
        return new File(getPendingPluginDir(), fullName);
    }

    File getInstalledPluginRootDir(PluginDetailInfo pluginDetailInfo) {
        return new File(getInstalledPluginDir(), pluginDetailInfo.getRawName());
    }

    File getInstalledPluginLibDir(PluginDetailInfo pluginDetailInfo) {
        return new File(getInstalledPluginRootDir(pluginDetailInfo), LIB_DIR_NAME);
    }

    File getInstalledPluginMetaDir(PluginDetailInfo pluginDetailInfo) {
        return new File(getInstalledPluginRootDir(pluginDetailInfo), META_DIR_NAME);
    }
}

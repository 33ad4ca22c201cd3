/*
 * Prepares installed plugin packages for loading. For each activated plugin it extracts the native
 * libraries for the device ABI and the top-level meta XML files from the plugin archive, passes
 * the meta files to every registered MetaFileParser, and builds a PluginClassLoader.
 * settlePluginFiles runs each plugin on its own background thread and collects the loaders in a
 * shared list. It waits on a Barrier, then reports the list on the UI thread. Parsers should be
 * added before settling starts, and the ABI filter is chosen when the object is constructed.
 */
package com.elrotec.framework.foundation;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.elrotec.framework.config.ConfigType;
import com.elrotec.framework.config.CustomizedConfig;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.Barrier;
import com.elrotec.framework.utils.FileUtil;
import com.elrotec.framework.utils.ThreadUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class PluginSettler {

    private static final String TAG = "PluginSettler";

    private static final String LIB_32_FILE_FILTER = "lib/armeabi/";

    private static final String LIB_64_FILE_FILTER = "lib/arm64-v8a/";

    /**
     * Static, so each new PluginSettler reassigns it for every instance; it holds the 32-bit
     * prefix until a constructor runs isUseArm64.
     */
    private static String LIB_FILE_FILTER = LIB_32_FILE_FILTER;

    private static final String LIB_FILES_SUFFIX = ".so";

    /**
     * Plugins to settle; only the map's values are read here, and its size sets the Barrier count.
     */
    HashMap<String, PluginDetailInfo> activatedPlugins = null;

    /**
     * Worker threads iterate this list concurrently in parseMetaFile, so all parsers should be
     * added before settlePluginFiles starts.
     */
    private final List<MetaFileParser> metaFileParsers = new ArrayList<>();

    private PluginFileHelper fileHelper = null;

    Application application = null;

    PluginSettler(HashMap<String, PluginDetailInfo> activatedPlugins, PluginFileHelper fileHelper,
                  Application application) {
        this.activatedPlugins = activatedPlugins;
        this.fileHelper = fileHelper;
        this.application = application;

        // Example: a primary ABI of "arm64-v8a" selects "lib/arm64-v8a/"; a null ABI or a failed
        // reflective read keeps "lib/armeabi/".
        LIB_FILE_FILTER = isUseArm64() ? LIB_64_FILE_FILTER : LIB_32_FILE_FILTER;
    }

    /**
     * Parse all plugin files, include 'extract lib file' and 'load meta file'.
     */
    void settlePluginFiles(final OnSettleListener listener) {
        ThreadUtil.runOnNewBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final List<PluginClassLoader> classLoaders = new ArrayList<>();
                // One party per plugin plus this coordinating thread, which also calls waitOthers
                // below; with three plugins the count is 4.
                final Barrier barrier = new Barrier(activatedPlugins.size() + 1);
                Logger.v(TAG, "begin to settle plugin files");

                Collection<PluginDetailInfo> pluginDetailInfos = activatedPlugins.values();
                // Each plugin gets its own thread, so extraction, meta parsing and class loader
                // creation run in parallel across plugins.
                for (final PluginDetailInfo activatedPlugin : pluginDetailInfos) {
                    ThreadUtil.runOnNewBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            // extract
                            parsePluginFile(activatedPlugin);
                            // pre-created classloader
                            PluginClassLoader pluginClassLoader =
                                    createPluginClassLoader(activatedPlugin, application);
                            // store
                            synchronized (classLoaders) {
                                // All worker threads share this list, hence the lock; the order of
                                // entries follows completion order, not map order.
                                classLoaders.add(pluginClassLoader);
                            }

                            // Each worker reaches the barrier only after its loader has been
                            // stored in the shared list.
                            barrier.waitOthers();
                        }
                    });
                }

                barrier.waitOthers();
                Logger.v(TAG, "All plugin file has been settled");
                // callback in ui thread directly
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener receives the same list object that the workers filled.
                        listener.onSettled(classLoaders);
                    }
                });
            }
        });
    }

    /**
     * Parse single plugin file, include 'extract lib file' and 'load meta file'.
     */
    final void parsePluginFile(PluginDetailInfo pluginDetailInfo) {
        // Fast-load plugins skip both extraction and meta parsing here, but settlePluginFiles
        // still creates a class loader for them.
        if (needFastLoad(pluginDetailInfo)) {
            Logger.d(TAG, "Fast load config is found, no need settle plugin: " +
                    pluginDetailInfo.getPluginName());
            return;
        }

        // Extraction must come before parsing because parseMetaFile reads the meta dir that
        // settlePluginFile fills.
        long start = System.currentTimeMillis();
        // extract lib files and meta files into the installed plugin dir
        settlePluginFile(pluginDetailInfo);
        // parse meta files
        parseMetaFile(pluginDetailInfo);

        long last = System.currentTimeMillis() - start;
        Logger.v(TAG, "Plugin file has been settled: " + pluginDetailInfo.getPluginName() +
                ", last " + last + " ms");
    }

    void addMetaFileParser(MetaFileParser metaFileParser) {
        metaFileParsers.add(metaFileParser);
    }

    interface OnSettleListener {

        void onSettled(List<PluginClassLoader> classLoaders);
    }

    /**
     * Builds the loader from the installed plugin file path and the lib dir, using the given
     * context's class loader as parent, then attaches the plugin info to it; the lib dir is null
     * when no libs were extracted.
     */
    final PluginClassLoader createPluginClassLoader(PluginDetailInfo pluginInfo, Context context) {
        // get lib path
        File pluginLibDir = fileHelper.getInstalledPluginLibDir(pluginInfo);
        String libPath = pluginLibDir.exists() ? pluginLibDir.getAbsolutePath() : null;
        // Example: an installed plugin dir D and a full name N give the path D + "/" + N.
        String pluginPath = fileHelper.getInstalledPluginDir().getAbsolutePath() + "/"
                + pluginInfo.getFullName();

        long start = System.currentTimeMillis();
        PluginClassLoader pathClassLoader =
                new PluginClassLoader(pluginPath, FileUtil.getFilePath(pluginPath), libPath,
                        context.getClassLoader());

        long current = System.currentTimeMillis();
        long last = current - start;
        Logger.v(TAG, "Create pathClassloader finished: " + pluginInfo.getFullName() +
                ", last " + last + " ms");

        // store plugin info in classloader
        pathClassLoader.pluginDetailInfo = pluginInfo;
        return pathClassLoader;
    }

    private boolean needFastLoad(PluginDetailInfo pluginDetailInfo) {
        boolean fastLoadResult = false;
        // Unchecked cast: the FastLoadPlugin config is treated as a List of PluginInfo; an absent
        // config means no plugin is fast-loaded.
        List<PluginInfo> fastLoadPlugins = (List<PluginInfo>) CustomizedConfig.getInstance().
                getConfig(ConfigType.FastLoadPlugin);
        if (fastLoadPlugins != null) {
            PluginInfo pluginInfo = pluginDetailInfo.toInfo();
            for (PluginInfo info : fastLoadPlugins) {
                // Relies on PluginInfo.equals to match a config entry against this plugin's info.
                if (info.equals(pluginInfo)) {
                    fastLoadResult = true;
                    break;
                }
            }
        }

        return fastLoadResult;
    }

    /**
     * 1. extract lib files to plugin installed dir
     * 2. extract meta file to plugin installed dir
     */
    private void settlePluginFile(PluginDetailInfo pluginDetailInfo) {
        File pluginRootDir = fileHelper.getInstalledPluginRootDir(pluginDetailInfo);
        // An existing root dir is treated as already settled, so nothing is extracted again for
        // this plugin.
        if (pluginRootDir.exists()) {
            return;
        }

        File pluginFile = fileHelper.getInstalledPluginFileByFullName(pluginDetailInfo.getFullName());
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(pluginFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // prepare dir
            File libDestDir = fileHelper.getInstalledPluginLibDir(pluginDetailInfo);
            File installedPluginMetaDir = fileHelper.getInstalledPluginMetaDir(pluginDetailInfo);
            boolean isRootFile;

            while (entries.hasMoreElements()) {
                ZipEntry element = entries.nextElement();
                if (!element.isDirectory()) {
                    String absolutePath = element.getName();
                    // True when the name has a slash after its first character, so meta XML
                    // entries are taken only from the archive top level: "odin_a.xml" is
                    // extracted, "odin/a.xml" is not.
                    isRootFile = absolutePath.indexOf("/") > 0 ? true : false;

                    // Only .so files under the ABI prefix chosen in the constructor are copied,
                    // flattened into the lib dir: "lib/arm64-v8a/libx.so" becomes libDir/libx.so.
                    if (absolutePath.startsWith(LIB_FILE_FILTER) && (absolutePath.endsWith(LIB_FILES_SUFFIX))) {
                        FileUtil.makeSureFullDirExisted(libDestDir);
                        String libFileName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
                        FileUtil.zipFileToDest(zipFile.getInputStream(element), libDestDir.getAbsolutePath()
                                + "/" + libFileName);
                        Logger.v(TAG, "Extract lib file " + libFileName + " from plugin " +
                                pluginDetailInfo.getRawName());
                    } else if (absolutePath.startsWith("odin") &&
                            absolutePath.endsWith(".xml") && !isRootFile) {
                        FileUtil.makeSureFullDirExisted(installedPluginMetaDir);
                        // The entry name is kept as the file name under the meta dir.
                        FileUtil.zipFileToDest(zipFile.getInputStream(element), installedPluginMetaDir.
                                getAbsolutePath() + "/" + absolutePath);
                        Logger.v(TAG, "Extract meta file " + absolutePath + " from plugin " +
                                pluginDetailInfo.getRawName());
                    }
                }
            }
        } catch (IOException e) {
            // A failure is only logged; parseMetaFile then runs on whatever was extracted before
            // the failure.
            Logger.e(TAG, "Settle plugin " + pluginDetailInfo.getPluginName() + " failed:", e);
        } finally {
            // Reached on every path, including when the ZipFile constructor threw and zipFile is
            // still null.
            FileUtil.safeCloseZipFile(zipFile);
        }
    }

    /**
     * load custom meta
     */
    private void parseMetaFile(PluginDetailInfo pluginDetailInfo) {
        File pluginMetaDir = fileHelper.getInstalledPluginMetaDir(pluginDetailInfo);
        if (pluginMetaDir.exists()) {
            File[] files = pluginMetaDir.listFiles();
            // A meta dir that is empty or cannot be listed leads to no parser calls.
            if (files == null || files.length == 0) {
                return;
            }

            // Parser-major order: the first parser reads every file before the next parser starts;
            // each call gets the file path and the plugin name.
            for (MetaFileParser metaFileParser : metaFileParsers) {
                for (File file : files) {
                    Logger.v(TAG, "Begin to parse meta file " + file.getName() + " by parser " +
                            metaFileParser.name());
                    metaFileParser.parse(file.getAbsolutePath(), pluginDetailInfo.getPluginName());
                }
            }
        }
    }

    private boolean isUseArm64() {
        boolean use64 = false;
        try {
            // Reads the hidden primaryCpuAbi field of ApplicationInfo by reflection; any exception
            // leaves the result false, so the 32-bit prefix is used.
            Class appInfo = Class.forName(ApplicationInfo.class.getName());
            Field f = appInfo.getDeclaredField("primaryCpuAbi");
            f.setAccessible(true);
            String arm64 = (String) f.get(application.getApplicationInfo());
            Logger.d(TAG, "Get primary CPU abi: " + arm64);
            use64 = arm64 != null && arm64.startsWith("arm64");
        } catch (Exception e) {
            Logger.d(TAG, "Get primary CPU abi failed, use default");
        }

        return use64;
    }

}

package com.elrotec.framework.foundation;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.FileUtil;

import dalvik.system.DexClassLoader;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Loads the code of one installed plugin file.
 */
class PluginClassLoader extends DexClassLoader {

    private static final String TAG = "PluginClassLoader";
    private static final String DEX_ENTRY_NAME = "classes.dex";

    /**
     * Set by PluginSettler right after creation.
     */
    PluginDetailInfo pluginDetailInfo;

    private final boolean hasCode;

    PluginClassLoader(String dexPath, String optimizedDirectory, String libraryPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, libraryPath, parent);
        hasCode = containsDex(dexPath);
    }

    /**
     * Returns the class from this plugin, or null. Only the plugin's own code is searched, so the
     * search never goes back through an interceptor in the parent chain. A plugin file without
     * code (the stand-in plugins of a host that can't run dex, whose classes are compiled with the
     * app) is served from the parent.
     */
    Class searchClass(String className) {
        Class cls = findLoadedClass(className);
        if (cls == null) {
            try {
                cls = hasCode ? findClass(className) : getParent().loadClass(className);
            } catch (ClassNotFoundException e) {
                cls = null;
            }
        }
        return cls;
    }

    private static boolean containsDex(String dexPath) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(dexPath);
            return zipFile.getEntry(DEX_ENTRY_NAME) != null;
        } catch (IOException e) {
            Logger.w(TAG, "Cannot read plugin file: " + dexPath);
            return false;
        } finally {
            FileUtil.safeCloseZipFile(zipFile);
        }
    }
}

/*
 * Holds fixed name parts for plugin APK and metadata files, the assets index file, and an exposed
 * API namespace.
 */
package com.elrotec.framework.config;

public interface FixedConfig$Constants {

    String PLUGIN_APK_PREFIX = "odin" + "_plugin_";
    String PLUGIN_APK_SUFFIX = ".apk";

    String PLUGIN_META_FILE_PREFIX = "odin";
    String PLUGIN_META_FILE_SUFFIX = ".xml";

    String ASSETS_PLUGIN_INDEX_FILE = "odin" + "_plugin_addressing";

    String PLUGABLE_EXPOSED_API_NAME_SPACE = "com.elrotec.plugable.api";
}

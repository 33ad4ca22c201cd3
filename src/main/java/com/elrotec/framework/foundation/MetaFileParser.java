package com.elrotec.framework.foundation;

/**
 * Reads a meta file ("odin*.xml" at the root of a plugin file) extracted into the plugin's
 * installed meta directory.
 */
interface MetaFileParser {
    /**
     * Name shown in logs.
     */
    String name();

    void parse(String metaFilePath, String pluginName);
}

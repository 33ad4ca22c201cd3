package com.elrotec.framework.config;

/**
 * Kinds of customized configuration held by CustomizedConfig.
 */
public enum ConfigType {
    /**
     * A PluginInfo whose plugin is activated without settling its files (no lib extraction, no
     * meta file parsing).
     */
    FastLoadPlugin,
    /**
     * A class name that is looked up in the plugins before the host.
     */
    InterceptClass
}

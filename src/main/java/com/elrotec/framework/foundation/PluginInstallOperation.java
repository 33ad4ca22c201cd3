package com.elrotec.framework.foundation;

/**
 * One install decided by PluginVersionArbitrator: copy latest from its source into the installed
 * directory, after removing the installed origin when there is one.
 */
class PluginInstallOperation {

    static final int SOURCE_RAW = 0;
    static final int SOURCE_ASSETS = 1;
    static final int SOURCE_PENDING = 2;

    /**
     * The installed version replaced, or null.
     */
    final PluginDetailInfo origin;
    final PluginDetailInfo latest;
    final boolean needUninstall;
    private final int source;

    PluginInstallOperation(PluginDetailInfo origin, PluginDetailInfo latest, int source) {
        this.origin = origin;
        this.latest = latest;
        this.needUninstall = origin != null;
        this.source = source;
    }

    boolean fromRaw() {
        return source == SOURCE_RAW;
    }

    boolean fromAssets() {
        return source == SOURCE_ASSETS;
    }
}

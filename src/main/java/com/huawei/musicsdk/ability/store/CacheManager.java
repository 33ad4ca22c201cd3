package com.huawei.musicsdk.ability.store;

/**
 * The settings store under the name its callers use; see {@link SettingsManager}.
 */
public final class CacheManager {

    private CacheManager() {
    }

    public static SettingsManager getInstance() {
        return SettingsManager.getInstance();
    }
}

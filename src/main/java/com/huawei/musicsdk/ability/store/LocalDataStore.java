package com.huawei.musicsdk.ability.store;

/**
 * The settings store under the name its callers use; see {@link SettingsManager}.
 */
public final class LocalDataStore {

    private LocalDataStore() {
    }

    public static SettingsManager getInstance() {
        return SettingsManager.getInstance();
    }
}

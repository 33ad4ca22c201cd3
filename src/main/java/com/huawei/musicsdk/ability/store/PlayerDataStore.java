package com.huawei.musicsdk.ability.store;

/**
 * The settings store under the name its callers use; see {@link SettingsManager}.
 */
public final class PlayerDataStore {

    private PlayerDataStore() {
    }

    public static SettingsManager getInstance() {
        return SettingsManager.getInstance();
    }
}

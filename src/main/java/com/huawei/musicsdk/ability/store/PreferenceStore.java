package com.huawei.musicsdk.ability.store;

/**
 * The settings store under the name its callers use; see {@link SettingsManager}.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static SettingsManager getInstance() {
        return SettingsManager.getInstance();
    }
}

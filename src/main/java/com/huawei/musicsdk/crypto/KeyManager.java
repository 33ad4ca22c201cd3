/*
 * Process-wide singleton that sets up keys in a fixed order. For an account, it requests the User
 * work key and then loads that account's offline stream key. For common use, and after clearing
 * the user key, it goes to WorkKeyManager first and then returns the cache stream to the common
 * key.
 */
package com.huawei.musicsdk.crypto;

import com.huawei.log.LogWrapper;

public class KeyManager {
    private static final KeyManager INSTANCE = new KeyManager();

    private KeyManager() {
    }

    public static KeyManager getInstance() {
        return INSTANCE;
    }

    public void initUserKey(String account) {
        LogWrapper.logWarn("KeyManager", "init user key.");
        WorkKeyManager.getKey(KeyType.User);
        StreamKeyManager.switchToUserMode(account);
    }

    public void initCommonKey() {
        LogWrapper.logWarn("KeyManager", "init common key.");
        WorkKeyManager.preload();
        StreamKeyManager.switchToCommonMode();
    }

    public void clearUserKey() {
        LogWrapper.logWarn("KeyManager", "clear user key.");
        WorkKeyManager.clearUserKey();
        StreamKeyManager.switchToCommonMode();
    }
}

package com.huawei.musicsdk.ability.secure;

import com.huawei.musicsdk.service.NetworkClient;
import com.huawei.musicsdk.service.ServiceLocator;

/**
 * Storage under the data stores: strings in the shared preferences of a store type and tag
 * (plain or encrypted), bytes in files under the base path. It hands each call to the shared
 * storage service of ServiceLocator.
 */
public class SecureStore {

    private static SecureStore instance = new SecureStore();

    private SecureStore() {
    }

    public static SecureStore getInstance() {
        return instance;
    }

    private NetworkClient storage() {
        return ServiceLocator.getNetworkClient();
    }

    /**
     * Reads a string as it was stored.
     */
    public String getString(int storeType, String tag, String key) {
        return storage().fetch(storeType, tag, key);
    }

    /**
     * Reads a string stored by putEncryptedString and decrypts it.
     */
    public String getDecryptedString(int storeType, String tag, String key) {
        return storage().request(storeType, tag, key);
    }

    /**
     * Stores a string as it is; null removes the key.
     */
    public void putString(int storeType, String tag, String key, String value) {
        storage().post(storeType, tag, key, value);
    }

    /**
     * Stores a string encrypted.
     */
    public void putEncryptedString(int storeType, String tag, String key, String value) {
        storage().put(storeType, tag, key, value);
    }

    /**
     * Stores bytes in a file named by the key; null deletes the file.
     */
    public void putBytes(int storeType, String tag, String key, byte[] data) {
        storage().postBytes(storeType, tag, key, data);
    }

    public byte[] getBytes(int storeType, String tag, String key) {
        return storage().fetchBytes(storeType, tag, key);
    }

    /**
     * Sets the folder that the byte files are kept under.
     */
    public void clear(String basePath) {
        storage().cancel(basePath);
    }
}

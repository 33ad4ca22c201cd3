package com.huawei.musicsdk.ability.store;

import com.huawei.musicsdk.request.bean.JsonBean;

/**
 * 存储应用设置和用户状态（会话、账号、计数、播放器状态等），重启后仍然保留。
 * <p>
 * One store under several names: KeyValueStore, CacheManager, LocalDataStore, PackageStore,
 * PlayerDataStore, PreferenceStore, SettingsStore, StatKey, StoreManager and UserStore all hand
 * out this instance, so a value put under one name is read under any other.
 */
public class SettingsManager extends DataStoreBase {

    private static SettingsManager instance = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    /**
     * Settings are kept apart from any user, so they can be read before the user is known.
     */
    @Override
    protected int getStoreType() {
        return 0;
    }

    @Override
    protected String getDefaultTag() {
        return "default";
    }

    /**
     * Reads a value from the cache or, on a miss, from storage, without decrypting.
     *
     * @param key String - key of the value
     * @return String - the value, null when none is stored
     */
    public String getString(String key) {
        return getStoredString(key);
    }

    public String get(String key) {
        return getStoredString(key);
    }

    public String getValue(String key) {
        return getStoredString(key);
    }

    public String getSetting(String key) {
        return getStoredString(key);
    }

    /**
     * URL of a downloaded resource, as putUrl stored it.
     */
    public String getCachedUrl(String key) {
        return getStoredString(key);
    }

    /**
     * Reads a value, see {@link DataStoreBase#getString(String, boolean, boolean)}.
     */
    public String get(String key, boolean needGetInPhone, boolean isEncrypt) {
        return getString(key, needGetInPhone, isEncrypt);
    }

    public String getValue(String key, boolean needGetInPhone, boolean isEncrypt) {
        return getString(key, needGetInPhone, isEncrypt);
    }

    public String getStringValue(String key, boolean needGetInPhone, boolean isEncrypt) {
        return getString(key, needGetInPhone, isEncrypt);
    }

    public String getEncryptedValue(String key, boolean needGetInPhone, boolean isEncrypt) {
        return getString(key, needGetInPhone, isEncrypt);
    }

    /**
     * Reads a value, decrypting it when asked, see
     * {@link DataStoreBase#getStringWithDecrypt(String, boolean, boolean, boolean)}.
     */
    public String getString(String key, boolean needGetInPhone, boolean isSafeStore, boolean needDecrypt) {
        return getStringWithDecrypt(key, needGetInPhone, isSafeStore, needDecrypt);
    }

    public String getValue(String key, boolean needGetInPhone, boolean isSafeStore, boolean needDecrypt) {
        return getStringWithDecrypt(key, needGetInPhone, isSafeStore, needDecrypt);
    }

    public String getEncryptedString(String key, boolean needGetInPhone, boolean isSafeStore, boolean needDecrypt) {
        return getStringWithDecrypt(key, needGetInPhone, isSafeStore, needDecrypt);
    }

    public String readString(String key, boolean needGetInPhone, boolean isSafeStore, boolean needDecrypt) {
        return getStringWithDecrypt(key, needGetInPhone, isSafeStore, needDecrypt);
    }

    /**
     * Reads the bean saved under the key into the given bean and returns that bean; it stays as
     * given when nothing is saved.
     */
    public JsonBean getObject(String key, JsonBean defaultBean) {
        getBean(key, defaultBean);
        return defaultBean;
    }

    /**
     * Saves a value in the cache and in storage, unencrypted. An empty value is ignored.
     *
     * @param key String - key of the value
     * @param value String - the value
     */
    public void putString(String key, String value) {
        saveString(key, value);
    }

    public void put(String key, String value) {
        saveString(key, value);
    }

    public void putValue(String key, String value) {
        saveString(key, value);
    }

    public void setString(String key, String value) {
        saveString(key, value);
    }

    public void saveSetting(String key, String value) {
        saveString(key, value);
    }

    public void putSetting(String key, String value) {
        saveString(key, value);
    }

    public void putCache(String key, String value) {
        saveString(key, value);
    }

    public void save(String key, String value) {
        saveString(key, value);
    }

    /**
     * Remembers the URL a resource was downloaded from.
     */
    public void putUrl(String key, String url) {
        saveString(key, url);
    }

    /**
     * Saves the text of the value; a null value is ignored.
     */
    public void setValue(String key, Object value) {
        saveString(key, value == null ? null : value.toString());
    }

    public void putCache(String key, JsonBean bean) {
        saveBean(key, bean);
    }

    /**
     * Saves a value, see {@link DataStoreBase#saveStringOptions(String, String, boolean, boolean)}.
     */
    public void putString(String key, String value, boolean useStorage, boolean useEncrypt) {
        saveStringOptions(key, value, useStorage, useEncrypt);
    }

    public void putValueWithOptions(String key, String value, boolean useStorage, boolean useEncrypt) {
        saveStringOptions(key, value, useStorage, useEncrypt);
    }

    public void putEncryptedString(String key, String value, boolean useStorage, boolean useEncrypt) {
        saveStringOptions(key, value, useStorage, useEncrypt);
    }

    public void setStringWithOptions(String key, String value, boolean useStorage, boolean useEncrypt) {
        saveStringOptions(key, value, useStorage, useEncrypt);
    }

    public void saveSetting(String key, String value, boolean useStorage, boolean useEncrypt) {
        saveStringOptions(key, value, useStorage, useEncrypt);
    }

    public void setValue(String key, String value, boolean useStorage, boolean useEncrypt) {
        saveStringOptions(key, value, useStorage, useEncrypt);
    }

    /**
     * Removes a value from the cache and from storage.
     *
     * @param key String - key of the value
     */
    public void remove(String key) {
        removeFromStorage(key);
    }

    public void removeValue(String key) {
        removeFromStorage(key);
    }

    public void removeKey(String key) {
        removeFromStorage(key);
    }

    public void clearValue(String key) {
        removeFromStorage(key);
    }

    /**
     * Empties the cache; stored values are read again on the next get.
     */
    public void clear() {
        clearAll();
    }
}

package com.huawei.musicsdk.ability.store;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.secure.SecureStore;
import com.huawei.musicsdk.request.bean.JsonBean;

import java.util.Hashtable;

/**
 * 存储信息抽象模型，包含读，写，删除三类方法
 */
public abstract class DataStoreBase {
    /**
     * Storage cache storing
     */
    private Hashtable cache = new Hashtable();

    /**
     * A lock for synchronize putting data in cache
     */
    private final Object lock = new Object();

    /**
     * Data lives in two layers: an in-memory cache guarded by lock, and SecureStore addressed by
     * getStoreType() and a tag. Subclasses choose both, and a null tag always means
     * getDefaultTag().
     */
    public DataStoreBase() {

    }

    /**
     *
     * @return int - store type of data storage
     */
    protected abstract int getStoreType();

    /**
     * Get default tag to store data
     * @return String - tag getted to store data
     */
    protected abstract String getDefaultTag();

    /**
     * Get String data from cache or storage based on a key
     *
     * @param key String - key of data need to get
     * @return String - data get from storage
     */
    public String getStoredString(String key) {
        // Checks the cache first and reads storage on a miss; it never decrypts.
        String value = getStringWithDecrypt(key, true, false, false);
        return value;
    }

    /**
     * Get data from cache or storage
     *
     * @param key String - key of data need to get
     * @param needGetInPhone boolean - is need to get data in phone
     * @param isSafeStore boolean - is need to ensure security
     * @param needDecrpt boolean - is need to decrypt these data
     * @return String - data get from storage
     */
    public String getStringWithDecrypt(String key, boolean needGetInPhone,
            boolean isSafeStore, boolean needDecrpt) {
        return getStringFull(key, needGetInPhone, isSafeStore, needDecrpt, null);
    }

    /**
     * Get data from cache or storage based on a key
     *
     * @param key String - key of data need to get
     * @param needGetInPhone boolean - is need to get data in phone
     * @param isSafeStore boolean - is need to ensure security
     * @param needDecrpt boolean - is need to decrypt these data
     * @param storeTag String - tag use to store data
     * @return String - data get from storage
     */
    public String getStringFull(String key, boolean needGetInPhone,
            boolean isSafeStore, boolean needDecrpt, String storeTag) {
        String value = null;

        if (StringUtils.isEmpty(key)) {
            return null;
        }

        String getKey = key;
        // An encrypted value read without decryption is cached under key + "_key_encrypt_prefix".
        // This keeps it out of the plain-key slot used by decrypted and unencrypted reads.
        if (isSafeStore && !needDecrpt) {
            getKey = key + "_key_encrypt_prefix";
        }
        value = (String) getObject(getKey);
        // A cache hit returns at once. With needGetInPhone false, a miss returns null without
        // touching storage.
        if (!needGetInPhone || value != null) {
            // The value is masked in the log whenever isSafeStore is set.
            LogWrapper.logInfo("DataStoreBase", "getString, key: " + key + ", value: "
                    + (isSafeStore ? "******" : value) + ", useStorage: " + needGetInPhone + ", isEncrypt: " + isSafeStore
                    + ", useDecrypt: " + needDecrpt + ", storeTag: " + storeTag);
            return value;
        }

        String tag = storeTag;
        // Only null selects the default tag; an empty tag is passed on as given.
        if (storeTag == null) {
            tag = getDefaultTag();
        }
        if (isSafeStore && needDecrpt) {
            value = SecureStore.getInstance().getDecryptedString(getStoreType(), tag, key);
        } else {
            value = SecureStore.getInstance().getString(getStoreType(), tag, key);
        }

        // This must use the same slot chosen above, or the next call misses the cache. putObject
        // drops null, so a storage miss is not cached and is read from storage again next time.
        if (isSafeStore && !needDecrpt) {
            putObject(getKey, value);
        } else {
            putObject(key, value);
        }
        LogWrapper.logInfo("DataStoreBase", "getString, key: " + key + ", value: "
                + (isSafeStore ? "******" : value) + ", useStorage: " + needGetInPhone + ", isEncrypt: " + isSafeStore
                + ", useDecrypt: " + needDecrpt + ", storeTag: " + tag);
        return value;
    }

    /**
     * Get data from cache or storage based on a key
     *
     * @param key String - key of data need to get
     * @param needGetInPhone boolean - is need to get data in phone
     * @param isEncrpt boolean - is need to ensure security
     * @return String - data get from storage
     */
    public String getString(String key, boolean needGetInPhone, boolean isEncrpt) {
        return getStringWithDecrypt(key, needGetInPhone, isEncrpt, false);
    }

    /**
     * Get Object from cache based on a key
     *
     * @param key String - key of data need to get
     * @return Object - data get from cache
     */
    public Object getObject(String key) {
        if (StringUtils.isEmpty(key)) {
            return null;
        } else {
            // The lock is shared by get, put, remove and clear, so the two removals in
            // removeObject take effect together for readers.
            synchronized (lock) {
                return cache.get(key);
            }
        }
    }

    /**
     * Get Bean from storage and phone based on a key
     *
     * @param key String - key of data need to get
     * @param baseBean JsonBean - baseBean structure of data to get
     * @return JsonBean - data get from storage
     */
    public JsonBean getBean(String key, JsonBean baseBean) {
        if (StringUtils.isEmpty(key) || baseBean == null) {
            return null;
        }

        // Bean content is read through the cache and unencrypted storage, never decrypted.
        String content = getStoredString(key);

        if (StringUtils.isEmpty(content)) {
            return null;
        } else {
            try {
                // Parses into the caller's bean and returns that same object; a parse error is
                // logged and gives null.
                baseBean.parseJson(new JsonObject(content));
            } catch (Exception e) {
                LogWrapper.logError("DataStoreBase", "getUserInfo, exception occurs, key = " + key
                        + ", baseBean = " + baseBean, e);
                return null;
            }
        }
        return baseBean;
    }

    /**
     * Get Bytes data from storage based on a key
     *
     * @param key String - key of data need to get
     * @param storeTag String - tag use to store data
     * @return byte[] - data get from storage
     */
    public byte[] getBytes(String key, String storeTag) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }

        String tag = storeTag;
        // Read from secure store.
        if (storeTag == null) {
            tag = getDefaultTag();
        }

        // Byte data bypasses the cache and always comes from storage.
        return SecureStore.getInstance().getBytes(getStoreType(), tag, key);
    }

    /**
     * Put Object data to cache
     *
     * @param key String - key of data to put
     * @param value String - value of data to put
     */
    public void putObject(String key, Object value) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // Null values are dropped; Hashtable would reject them anyway.
        if (value == null) {
            return;
        }
        synchronized (lock) {
            cache.put(key, value);
        }
    }

    /**
     * Save data String to storage
     *
     * @param key String - key of data to put
     * @param value String - value of data to put
     */
    public void saveString(String key, String value) {
        boolean useStorage = true;
        boolean useEncrpt = false;
        saveStringOptions(key, value, useStorage, useEncrpt);
    }

    /**
     * Save data String to storage
     *
     * @param key String - key of data to put
     * @param value String - value of data to put
     * @param useStorage boolean - is need to get data in phone
     * @param useEncrpt boolean - is need to ensure security
     */
    public void saveStringOptions(String key, String value, boolean useStorage,
            boolean useEncrpt) {
        saveStringWithTag(key, value, useStorage, useEncrpt, null);
    }

    /**
     * Save data String to storage under a tag
     *
     * @param key String - key of data to put
     * @param value String - value of data to put
     * @param useStorage boolean - is need to get data in phone
     * @param useEncrpt boolean - is need to ensure security
     * @param storeTag String - tag use to store data
     */
    public void saveStringWithTag(String key, String value, boolean useStorage,
            boolean useEncrpt, String storeTag) {

        // Logging happens before validation, so rejected calls are logged too; the value is masked
        // when useEncrpt is set.
        LogWrapper.logInfo("DataStoreBase", "saveString, key: " + key + ", value: "
                + (useEncrpt ? "******" : value) + ", useStorage: " + useStorage + ", useEncrpt: " + useEncrpt);

        // Empty values are ignored rather than saved; use removeString to clear a key.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
            return;
        }
        // Encrypted saves evict both cache slots instead of caching plaintext, so a later read
        // with storage enabled fetches the value again.
        if (useEncrpt) {
            removeObject(key);
        } else {
            putObject(key, value);
        }
        if (useStorage) {
            String tag = storeTag;
            if (storeTag == null) {
                tag = getDefaultTag();
            }
            if (useEncrpt) {
                SecureStore.getInstance().putEncryptedString(getStoreType(), tag, key, value);
            } else {
                SecureStore.getInstance().putString(getStoreType(), tag, key, value);
            }
        }
    }

    /**
     * Save data JsonBean to storage
     *
     * @param key String - key of data to put
     * @param baseBean JsonBean - value of data to put
     */
    public void saveBean(String key, JsonBean baseBean) {
        if (StringUtils.isEmpty(key) || baseBean == null) {
            return;
        }
        try {
            // Beans are always saved unencrypted and written through to storage.
            saveString(key, baseBean.packJson().toString());
        } catch (Exception e) {
            LogWrapper.logError("DataStoreBase", "saveBean, exception occurs, key = " + key
                    + ", baseBean = " + baseBean, e);
        }
    }

    /**
     * Save data byte to storage
     *
     * @param key String - key of data to put
     * @param data byte[] - value of data to put
     * @param storeTag - tag use to store data
     */
    public void saveBytes(String key, byte[] data, String storeTag) {
        if (StringUtils.isEmpty(key)) {
            return;
        }

        String getTag = storeTag;
        if (storeTag == null) {
            getTag = getDefaultTag();
        }
        // Bytes skip the cache; data is passed to SecureStore as given, including null.
        SecureStore.getInstance().putBytes(getStoreType(), getTag, key, data);
    }

    /**
     * Remove data from cache and storage
     *
     * @param key String - key of value remove from storage
     * @param needInPhone boolean - is need to remove data in phone
     */
    public void removeString(String key, boolean needInPhone) {
        removeStringWithTag(key, needInPhone, null);
    }

    /**
     * Remove data from cache and storage under a tag
     *
     * @param key String - key of value remove from storage
     * @param needInPhone boolean - is need to remove data in phone
     * @param storeTag String - tag use to store data
     */
    public void removeStringWithTag(String key, boolean needInPhone,
            String storeTag) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // The cache entry is removed whether or not needInPhone is set. Storage is cleared only
        // when asked, by writing a null string.
        removeObject(key);

        String tag = storeTag;
        if (tag == null) {
            tag = getDefaultTag();
        }
        if (needInPhone) {
            SecureStore.getInstance().putString(getStoreType(), tag, key, (String) null);
        }
    }

    /**
     * Remove data Object from cache
     *
     * @param key String - key of value remove from cache
     */
    public void removeObject(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        synchronized (lock) {
            cache.remove(key);
            // Both slots are removed, since getStringFull may have cached the value under either
            // key.
            cache.remove(key + "_key_encrypt_prefix");
        }
    }

    /**
     * Clear storage
     *
     * @param type String - storage to clear
     *
     */
    public void clearStorage(String type) {
        // Despite the name, this only sets the folder of the store's byte files; nothing is removed.
        SecureStore.getInstance().clear(type);
    }

    /**
     * Remove data from cache and storage based on a key
     *
     * @param key String - key of value removed
     */
    public void removeFromStorage(String key) {
        this.removeString(key, true);

    }

    /**
     * Clear all data in cache
     */
    public void clearAll() {
        synchronized (lock) {
            // Clears the cache only; stored data is untouched.
            cache.clear();
        }
    }
}

/*
 * Keeps two 16-byte stream keys. cacheKey is only ever set to the common key, and offlineKey holds
 * the key of the account last switched to. Each key is stored in the private "stream"
 * SharedPreferences file, wrapped with the root key and Base64-encoded, and is created on first
 * use. The switch methods compare a bean's keyType tag with the wanted one and reload only when
 * they differ, first passing the old bytes to ByteUtils.clear.
 */
package com.huawei.musicsdk.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.huawei.log.LogWrapper;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.util.ByteUtils;

public class StreamKeyManager {
    private static KeyBean offlineKey;
    private static KeyBean cacheKey;

    static void switchToCommonMode() {
        // A null or non-common cache key is replaced, and repeated calls in common mode do
        // nothing. Only cacheKey changes here; offlineKey keeps whichever account key it last
        // held.
        if (cacheKey == null || !StreamKeyType.Common.getStorePrefix().equals(cacheKey.keyType)) {
            clearKeyBytes(cacheKey);
            cacheKey = createCommonKeyBean();
            LogWrapper.logWarn("StreamKey", "stream encrypt switch to common mode.");
        }
    }

    private static void clearKeyBytes(KeyBean keyBean) {
        if (keyBean != null) {
            ByteUtils.clear(keyBean.getKeyBytes());
        }
    }

    static void switchToUserMode(String account) {
        // For account abc the wanted tag is STORE_USER_abc, so a key loaded for any other account
        // is replaced.
        if (offlineKey == null || !StreamKeyType.User.storeKeyName(account).equals(offlineKey.keyType)) {
            clearKeyBytes(offlineKey);
            offlineKey = createUserKeyBean(account);
            LogWrapper.logWarn("StreamKey", "stream encrypt switch to user mode.");
        }
    }

    private static byte[] loadOrCreateKeyBytes(String storeName, int len) {
        Context context = (Context) SdkConfig.getInstance().getContext();
        SharedPreferences prefs = context.getSharedPreferences("stream", Context.MODE_PRIVATE);
        // Entry names are per account, such as STREAM_EN_WORKKEY_USER_abc. A missing entry reads
        // as empty and leads to a new key being created.
        String keyStr = prefs.getString(storeName, "");
        if (StringUtils.isEmpty(keyStr)) {
            byte[] keyBytes = RootKeyCipher.generateRandomBytes(len);
            // The caller gets the plain bytes, while only the root-key-wrapped form is saved.
            byte[] encryptBytes = RootKeyCipher.encryptWithRootKey(keyBytes);
            String encryptData = Base64.encodeToString(encryptBytes, Base64.DEFAULT);
            prefs.edit().putString(storeName, encryptData).apply();
            return keyBytes;
        } else {
            byte[] encryptBytes = Base64.decode(keyStr, Base64.DEFAULT);
            return RootKeyCipher.decryptWithRootKey(encryptBytes);
        }
    }

    public static KeyBean getCurrentKeyBean(boolean isCacheStream) {
        if (isCacheStream) {
            LogWrapper.logWarn("StreamKey", "getCurrentKeyBean | isCacheStream");
            // Before any switch has happened, each call builds a fresh common bean without keeping
            // it. Offline streams also fall back to the common key.
            return cacheKey == null ? createCommonKeyBean() : cacheKey;
        } else {
            LogWrapper.logWarn("StreamKey", "getCurrentKeyBean | isOfflineStream");
            return offlineKey == null ? createCommonKeyBean() : offlineKey;
        }
    }

    private static KeyBean createCommonKeyBean() {
        byte[] keyBytes = loadOrCreateKeyBytes(StreamKeyType.Common.getStreamPrefix(), 16);
        return new KeyBean(keyBytes, StreamKeyType.Common.getStorePrefix());
    }

    private static KeyBean createUserKeyBean(String account) {
        byte[] keyBytes = loadOrCreateKeyBytes(StreamKeyType.User.streamKeyName(account), 16);
        return new KeyBean(keyBytes, StreamKeyType.User.storeKeyName(account));
    }
}

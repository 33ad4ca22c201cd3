/*
 * Names the two kinds of stream key. The stream prefix forms the SharedPreferences entry that
 * holds the key, and the store prefix forms the KeyBean tag. User appends the account to both, so
 * for abc it gives STREAM_EN_WORKKEY_USER_abc and STORE_USER_abc. Common uses its prefixes alone.
 */
package com.huawei.musicsdk.crypto;

enum StreamKeyType {

    Common(1, "STREAM_EN_WORKKEY_COMMON", "STORE_COMMON"),
    User(2, "STREAM_EN_WORKKEY_USER_", "STORE_USER_");

    private int code;
    private String streamPrefix;
    private String storePrefix;

    StreamKeyType(int code, String streamPrefix, String storePrefix) {
        this.code = code;
        this.streamPrefix = streamPrefix;
        this.storePrefix = storePrefix;
    }

    String getStreamPrefix() {
        return streamPrefix;
    }

    String streamKeyName(String account) {
        return streamPrefix + account;
    }

    String getStorePrefix() {
        return storePrefix;
    }

    String storeKeyName(String account) {
        return storePrefix + account;
    }
}

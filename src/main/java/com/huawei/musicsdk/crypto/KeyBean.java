/*
 * Holds a stream key's raw bytes together with a keyType tag, which StreamKeyManager compares to
 * decide whether the key must be replaced.
 */
package com.huawei.musicsdk.crypto;

public class KeyBean {

    private final byte[] keyBytes;

    final String keyType;

    KeyBean(byte[] keyBytes, String keyType) {
        this.keyType = keyType;
        this.keyBytes = keyBytes;
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }
}

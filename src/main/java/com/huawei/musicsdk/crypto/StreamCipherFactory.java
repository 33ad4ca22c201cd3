/*
 * Builds a StreamCipher around StreamKeyManager's current cache-stream or offline-stream key, and
 * exposes the KEY_BYTES array that StreamCipher passes along on each call.
 */
package com.huawei.musicsdk.crypto;

public class StreamCipherFactory {
    // Placeholder value; supply the real 16-byte value.
    public static final byte[] KEY_BYTES = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
    };

    public static StreamCipher createCipher(boolean isCacheStream) {
        KeyBean keyBean = StreamKeyManager.getCurrentKeyBean(isCacheStream);
        return new StreamCipher(keyBean.getKeyBytes());
    }
}

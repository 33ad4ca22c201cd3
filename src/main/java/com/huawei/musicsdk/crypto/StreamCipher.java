/*
 * Wraps one stream key and passes it, with StreamCipherFactory.KEY_BYTES, to AES128Encrypter on
 * each encrypt or decrypt call.
 */
package com.huawei.musicsdk.crypto;

public class StreamCipher {

    private final byte[] keyBytes;

    StreamCipher(byte[] keyBytes) {
        this.keyBytes = keyBytes;
    }

    public byte[] encrypt(byte[] origin) {
        return AES128Encrypter.encryptStream(keyBytes, origin, StreamCipherFactory.KEY_BYTES);
    }

    public byte[] decrypt(byte[] origin) {
        return AES128Encrypter.decryptStream(keyBytes, origin, StreamCipherFactory.KEY_BYTES);
    }
}

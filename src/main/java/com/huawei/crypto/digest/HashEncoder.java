/*
 * Hashes the bytes with SHA-256 through the platform's MessageDigest and turns the 32-byte digest
 * into 64 lower-case hex characters with HexCodec.
 */
package com.huawei.crypto.digest;

import com.huawei.crypto.HexCodec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests as 64 lower-case hex characters.
 */
public class HashEncoder
{
    public String encodeToHex(byte[] data)
    {
        // Each call takes a new MessageDigest and the class has no fields, so one encoder can
        // serve several threads.
        try {
            return HexCodec.encode(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has SHA-256
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same text as encodeToHex.
     */
    public String digest(byte[] data)
    {
        return encodeToHex(data);
    }
}

/*
 * Frames data for root-key encryption. padData puts a 128-byte zero head in front of the data
 * before encryption, and stripPadding removes it after decryption. packWithIv puts a one-byte IV
 * length and the IV in front of the ciphertext, and hasValidHeader and extractIv read that header
 * back.
 */
package com.huawei.musicsdk.crypto;

import com.huawei.musicsdk.ability.util.ByteUtils;

class CipherDataPacker {
    /**
     * Returns originData.length + 128 bytes with zeros up to index 127, so 16 input bytes become
     * 144.
     */
    static byte[] padData(byte[] originData) {
        int headSize = 128;
        byte[] dataWithPadding = new byte[originData.length + headSize];
        dataWithPadding[0] = 0;
        System.arraycopy(originData, 0, dataWithPadding, headSize, originData.length);
        return dataWithPadding;
    }

    // Layout: [iv length][iv][data]
    static byte[] packWithIv(byte[] ivBytes, byte[] data) {
        // With no IV, or with one longer than 64 bytes, the data comes back unframed. Up to 64,
        // the length fits in the single positive header byte.
        if (ivBytes == null || ivBytes.length > 64) {
            return data;
        }

        byte[] finalData = new byte[1 + ivBytes.length + data.length];
        finalData[0] = (byte) (ivBytes.length);

        System.arraycopy(ivBytes, 0, finalData, 1, ivBytes.length);
        System.arraycopy(data, 0, finalData, 1 + ivBytes.length, data.length);

        return finalData;
    }

    static byte[] stripPadding(byte[] paddedData) {
        int headSize = 128;
        // An input of 128 bytes or fewer holds no payload past the head, so it gives an empty
        // array.
        if (ByteUtils.isEmpty(paddedData) || paddedData.length <= headSize) {
            return ByteUtils.emptyBytes();
        }
        byte[] resultData = new byte[paddedData.length - headSize];
        System.arraycopy(paddedData, headSize, resultData, 0, resultData.length);
        return resultData;
    }

    static boolean hasValidHeader(byte[] data) {
        // Reads the first byte as the IV length and needs at least one byte after the IV. With
        // data[0] = 16, the array must have 18 or more bytes.
        return !ByteUtils.isEmpty(data) && data.length > (data[0] + 1);
    }

    static byte[] extractIv(byte[] data) {
        if (!hasValidHeader(data)) {
            return ByteUtils.emptyBytes();
        }

        byte[] ivBytes = new byte[data[0]];
        System.arraycopy(data, 1, ivBytes, 0, ivBytes.length);
        return ivBytes;
    }
}

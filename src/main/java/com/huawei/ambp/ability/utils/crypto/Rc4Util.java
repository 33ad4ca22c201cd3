/*
 * Implements the RC4 stream cipher. A key schedule shuffles a 256-entry table, and each step then
 * yields one keystream byte that is XORed with one input byte, so the same call both encrypts and
 * decrypts.
 */
package com.huawei.ambp.ability.utils.crypto;

/**
 * RC4加密解密<br/>
 * 对称流加密算法
 */
public final class Rc4Util {

    /**
     * 加密解密
     * 
     * @param data 原文字节数组
     * @param key 秘钥字节数组
     * @param length 需要处理的字节长度，超出部分置0
     * @return 加解密变化后的字节数组
     */
    public static byte[] crypt(byte[] data, byte[] key, int length) {
        return rc4Process(data, key, length);
    }

    public static byte[] rc4Process(byte[] databyte, byte[] key, int length) {

        int[] sbox = new int[256];
        int i;
        // 初始化 S 盒
        for (i = 0; i < 256; i++) {
            sbox[i] = i;
        }
        int buf;
        int iusher = 0;
        // 用密钥打乱 S 盒
        for (i = 0; i < 256; i++) {
            // The modulo repeats the key across the 256 steps, and & 0xff maps a signed byte to
            // 0-255. An empty key throws ArithmeticException.
            iusher = (iusher + sbox[i] + (key[i % key.length] & 0xff)) % 256;
            buf = sbox[i];
            sbox[i] = sbox[iusher];
            sbox[iusher] = buf;
        }

        // 逐字节加密或解密
        byte tempData[] = new byte[databyte.length];
        int j = 0;
        int t = 0;
        for (i = 0; i < tempData.length; i++) {
            j++;
            j %= 256;
            t = (t + sbox[j]) % 256;
            buf = sbox[j];
            sbox[j] = sbox[t];
            sbox[t] = buf;
            // 当密文或原文位数大于length时，后面数据一律不加密，置0
            byte curByte = databyte[i];
            // From index length onward the input byte is taken as zero, so the output there is the
            // bare keystream byte, not zero. A length of 0 does this for every byte.
            if (i > (length - 1)) {
                curByte = 0;
            }
            // 与 SBox 中的某位异或，得到一个字节的密文
            tempData[i] = (byte) (curByte ^ sbox[(sbox[j] + sbox[t]) % 256]);
        }

        return tempData;
    }
}

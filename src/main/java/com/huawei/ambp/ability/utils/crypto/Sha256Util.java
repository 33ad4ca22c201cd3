/*
 * Hashes a string's bytes, taken in the platform default charset, with SHA-256. Returns the digest
 * as text from HexCodec, or null if the algorithm is unavailable.
 */
package com.huawei.ambp.ability.utils.crypto;

import com.huawei.crypto.HexCodec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * sha256加密
 */
public class Sha256Util {

    /**
     * 获取字符串的sha256值
     * 
     * @param datas
     *            需要计算的字符串
     * @return sha256摘要字符串，失败时返回null
     */
    public static String sha256(String datas) {
        // A null input throws NullPointerException here, outside the try.
        byte[] srcbyte = datas.getBytes();
        String value = null;
        try {
            String alg = "SHA-256";
            if (null != alg && alg.equals("")) {
            }
            // SHA-256
            MessageDigest md5 = MessageDigest.getInstance("SHA-256");
            md5.update(srcbyte);
            value = HexCodec.encode(md5.digest());

        } catch (NoSuchAlgorithmException e) {
            // 无操作
        }
        return value;
    }
}

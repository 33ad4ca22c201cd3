/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and turns ciphertext
 * bytes to text and back with ByteCodec. Both directions build the key from the UTF-8 bytes of a
 * 16-character string, and padKey can first force any key string to 16 characters. Errors are
 * logged and give a null result instead of being thrown.
 */
package com.huawei.ambp.ability.utils.crypto;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.codec.ByteCodec;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密
 */
public class AesUtil {
    /**
     * 加密
     *
     * @param content 明文
     * @param key 16位密钥
     * @return Base64编码的密文，密钥无效时返回null
     */
    public static String encrypt(String content, String key) {
        // Stays null when the key is null or not 16 characters long, so the caller gets null back.
        String result = null;
        byte[] encrypted = null;
        if (key == null) {
            Logger2.info("AES", "decrypt key is null");
        } else if (key.length() != 16) {
            Logger2.info("AES", "decrypt key is not 16 bit.");
        } else {
            try {
                // The check counts characters, but the key is the UTF-8 bytes. Sixteen ASCII
                // characters give 16 bytes (AES-128). Sixteen characters that include two 2-byte
                // characters give 18 bytes, which init rejects with InvalidKeyException.
                byte[] raw = key.getBytes("UTF-8");
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // "算法/模式/补码方式"
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                // Padding adds 1 to 16 bytes, so a 5-byte plaintext gives 16 bytes of ciphertext
                // and a 16-byte one gives 32. A null content throws NullPointerException, which is
                // not caught.
                encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Logger2.warn("AES", e.toString());
            } catch (NoSuchAlgorithmException e) {
                Logger2.warn("AES", e.toString());
            } catch (NoSuchPaddingException e) {
                Logger2.warn("AES", e.toString());
            } catch (InvalidKeyException e) {
                Logger2.warn("AES", e.toString());
            } catch (IllegalBlockSizeException e) {
                Logger2.warn("AES", e.toString());
            } catch (BadPaddingException e) {
                Logger2.warn("AES", e.toString());
            }
            // Also runs after a caught exception, and then passes the still-null encrypted array
            // to ByteCodec.
            result = ByteCodec.encode(encrypted);
        }
        return result;
    }

    /**
     * 解密
     *
     * @param content Base64编码的密文
     * @param key 16位密钥
     * @return 明文，失败时返回null
     */
    public static String decrypt(String content, String key) {

        String reuslt = null;
        // The outer catch covers cipher setup and ByteCodec.decode. The inner catch covers
        // doFinal, where a wrong key or damaged input usually fails the padding check.
        try {
            // 判断Key是否正确
            if (key == null) {
                Logger2.warn("AES", "decrypt key is null");
            } else if (key.length() != 16) {
                Logger2.warn("AES", "decrypt key is not 16 bit.");
            } else {
                byte[] raw = key.getBytes("UTF-8");
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // "算法/模式/补码方式"
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
                byte[] encrypted = ByteCodec.decode(content);
                try {
                    byte[] original = cipher.doFinal(encrypted);
                    // Uses the platform default charset rather than an explicit UTF-8. On Android
                    // the default is UTF-8, so text survives the round trip.
                    reuslt = new String(original);
                } catch (Exception e) {
                    Logger2.warn("AES", e.toString());
                }
            }
        } catch (Exception ex) {
            Logger2.warn("AES", ex.toString());
        }

        return reuslt;
    }

    /**
     * 将密钥补齐或截断为16位，不足时以补齐长度对应的字符填充
     */
    public static String padKey(String key) {
        // Pads PKCS-style with copies of the character whose code equals the missing count. For
        // example, a 13-character key gets three characters of code 3. Longer keys keep their
        // first 16 characters, and a null key throws NullPointerException.
        String tmp = key;
        int keylen = tmp.length();
        if (keylen < 16) {
            int padLen = 16 - keylen;
            for (int index = 0; index < padLen; index++) {
                tmp = tmp + (char) padLen;
            }
        } else {
            tmp = tmp.substring(0, 16);
        }
        return tmp;
    }
}

/*
 * Computes MD5 digests, encoded as text by HexCodec, either of a string's bytes or of a file's
 * contents read in 1024-byte chunks. Both methods return null on failure instead of throwing.
 */
package com.huawei.ambp.ability.utils.crypto;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.crypto.HexCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密类
 */
public class Md5Util {

    /**
     * 获取字符串的MD5编码
     * @param text  需要编码的字符串
     * @return  编码后的字符串
     */
    public static String md5String(String text) {
        String textEncrypted = null;
        if (text != null) {
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // Uses the platform default charset, so the digest of non-ASCII text depends on it.
            byte[] strRes = text.getBytes();
            if (digest != null) {
                digest.update(strRes);
                textEncrypted = HexCodec.encode(digest.digest());
            }
        }
        return textEncrypted;
    }

    /**
     * 获取文件的MD5编码
     * 
     * @param path 文件路径
     * @return 编码后的字符串，文件不存在或读取失败时返回null
     */
    public static String md5File(String path) {
        String md5 = null;

        // 判断文件是否存在
        File file = new File(path);
        // A missing path returns null before any stream is opened. A path that names a directory
        // passes this check, then fails in FileInputStream, and the failure is logged.
        if (!file.exists()) {
            return md5;
        }

        InputStream in = null;
        MessageDigest digest = null;
        int len = 0;
        // 读取缓冲区
        byte[] buffer = new byte[1024];
        try {
            in = new FileInputStream(path);
            digest = MessageDigest.getInstance("MD5");
            // Hashes only the len bytes read in each pass, so a short last chunk adds no leftover
            // buffer bytes. read returns -1 at end of file.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            md5 = HexCodec.encode(digest.digest());
        } catch (Exception e) {
            Logger2.error("MD5", "读取文件md5失败", e);
        } finally {
            // The finally block closes the file whether the read succeeds or fails.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger2.error("MD5", "读取文件IOException", e);
                }
            }
        }
        return md5;
    }
}

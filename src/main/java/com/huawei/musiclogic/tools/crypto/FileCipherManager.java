package com.huawei.musiclogic.tools.crypto;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.crypto.AesUtil;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.localserver.local.AESFileReader;
import com.huawei.musiclogic.tools.crypto.rc4.EncryptRC4Task;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.ability.store.SettingsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides cipher init api.
 */
public class FileCipherManager {
    private static FileCipherManager instance = new FileCipherManager();

    private FileCipherManager() {
    }

    public static FileCipherManager getInstance() {
        return instance;
    }

    /**
     * Create a CipherInputStream.
     *
     * @param fileInputStream The source file stream mixed with a cipher input stream.
     * @return The cipher input stream, or null when the cipher cannot be initialised.
     */
    public CipherInputStream createCipherInputStream(InputStream fileInputStream) {
        Logger2.info("MusicFileMgr", "createCiperInputStream begin");
        Cipher cipher = initCipher(getPhoneNumberKey(), Cipher.ENCRYPT_MODE);
        if (cipher == null) {
            Logger2.error("MusicFileMgr", "createCiperInputStream error");
            return null;
        }
        return new CipherInputStream(fileInputStream, cipher);
    }

    private Cipher initCipher(byte[] key, int mode) {
        Cipher cipher = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            cipher = Cipher.getInstance("AES");
            cipher.init(mode, skeySpec);
        } catch (NoSuchPaddingException e) {
            Logger2.warn("MusicFileMgr", "initAESCipher error", e);
        } catch (NoSuchAlgorithmException e) {
            Logger2.warn("MusicFileMgr", "initAESCipher error", e);
        } catch (InvalidKeyException e) {
            Logger2.warn("MusicFileMgr", "initAESCipher error", e);
        }

        return cipher;
    }

    private byte[] getPhoneNumberKey() {
        String tmp = SettingsManager.getInstance()
            .getString("key_phonenum", true, true, false);
        tmp = AesUtil.padKey(tmp);
        byte[] password = new byte[0];
        try {
            password = tmp.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.error("MusicFileMgr", e.getMessage());
        }
        return password;
    }

    /**
     * Get aes key.
     *
     * @param encodeType the encode type, 0 and 2 are supported.
     * @return the key built from the device id and the android id, null for other encode types.
     */
    public byte[] getKey(int encodeType) {
        byte[] password = null;
        switch (encodeType) {
            case 0:
            case 2:
                String tmp = new StringBuffer().append(SystemUtil.getDeviceId2()).append(SystemUtil.getAndroidId()).
                        toString();
                try {
                    password = tmp.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger2.error("MusicFileMgr", e.getMessage());
                }
                break;
            default:
                break;
        }

        return password;
    }

    /**
     * Check whether the header of the file is version 2 header.
     *
     * @param srcFilePath the file path.
     * @return true if means the file's header is version 2 header. false means not.
     */
    public boolean hasVersionTwoHeader(String srcFilePath) {
        if (StringUtils.isEmpty(srcFilePath)) {
            return false;
        }
        File file = new File(srcFilePath);
        if (!file.exists()) {
            return false;
        }
        boolean result = true;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] header = new byte[20];
            int len = fileInputStream.read(header);
            if (len < 0) {
                return false;
            }
            if (header[0] != AESFileReader.MC_HEADER[0] ||
                    header[1] != AESFileReader.MC_HEADER[1] ||
                    header[2] != 2) {
                result = false;
            }
        } catch (IOException e) {
            Logger2.info("MusicFileMgr", "read file failed.", e);
            result = false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Logger2.info("MusicFileMgr", "read file failed.", e);
                }
            }
        }

        return result;
    }

    /**
     * Check whether the header of the file is version 1 header.
     *
     * @param srcFilePath the file path.
     * @return true if means the file's header is version 1 header. false means not.
     */
    public boolean hasVersionOneHeader(String srcFilePath) {
        if (StringUtils.isEmpty(srcFilePath)) {
            return false;
        }
        File file = new File(srcFilePath);
        if (!file.exists()) {
            return false;
        }
        boolean result = true;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] header = new byte[20];
            int index = fileInputStream.read(header);
            if (index < 0) {
                return false;
            }
            if (header[0] != EncryptRC4Task.HEADER[0] || header[1] != EncryptRC4Task.HEADER[1]
                    || header[2] != 1) {
                result = false;
            }
        } catch (IOException e) {
            Logger2.info("MusicFileMgr", "read file failed.", e);
            result = false;
        } finally {
            FileUtils2.closeQuietly(fileInputStream);
        }

        return result;
    }
}

/*
 * Protects stored key material with a device root key held under the alias musicRootKey. Below API
 * 23, the root key is 16 random letters and digits kept in a file key store in the app files
 * directory. From API 23, it is generated inside AndroidKeyStore. The SettingsManager entry
 * current_rootkey_type records which of the two was created ("0" for the file, "1" for
 * AndroidKeyStore), so loadRootKey knows where to look. encryptWithRootKey and decryptWithRootKey
 * get the key through getRootKey, which loads it or else creates it, and use CipherDataPacker to
 * add and remove the zero head and the IV framing around AES/CBC/PKCS7 ciphertext.
 */
package com.huawei.musicsdk.crypto;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.ability.util.ByteUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class RootKeyCipher {
    /** whether the last loadRootKey failed with an error, rather than finding no root key */
    private static boolean loadFailed;

    /**
     * Returns a fresh 16-byte AES key, or an empty array if AES is unavailable.
     */
    static byte[] generateWorkKey() {
        byte keyData[];
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(128);
            SecretKey secret = keyGen.generateKey();
            keyData = secret.getEncoded();
        } catch (java.security.NoSuchAlgorithmException e) {
            LogWrapper.logTrace("KeyGen", "generate workkey fail.");
            keyData = new byte[0];
        }
        return keyData;
    }

    static byte[] generateRandomBytes(int length) {
        SecureRandom random = new SecureRandom();
        byte salt[] = new byte[length];
        random.nextBytes(salt);
        return salt;
    }

    /**
     * If no root key can be obtained, the input comes back unchanged. decryptWithRootKey behaves
     * the same way.
     */
    static byte[] encryptWithRootKey(byte[] keyData) {
        SecretKey rootKey = getRootKey();
        if (rootKey == null) {
            LogWrapper.logTrace("KeyGen", "encrypt:get root key fail.");
            return keyData;
        }
        return encryptByKey(keyData, rootKey);
    }

    /**
     * Worked sizes: 16 key bytes are padded to 144, PKCS7 adds a full block to give 160 bytes of
     * ciphertext, and a 16-byte IV makes the framed result 1 + 16 + 160 = 177 bytes. Empty input,
     * or any cipher failure, gives an empty array.
     */
    private static byte[] encryptByKey(byte[] keyData, SecretKey rootKey) {
        if (ByteUtils.isEmpty(keyData)) {
            return ByteUtils.emptyBytes();
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is passed, so the cipher picks one itself; getIV below reads it back for the
            // header.
            cipher.init(Cipher.ENCRYPT_MODE, rootKey);
            byte[] paddedData = CipherDataPacker.padData(keyData);
            byte[] encryptedData = cipher.doFinal(paddedData);
            return CipherDataPacker.packWithIv(cipher.getIV(), encryptedData);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException ex) {
            LogWrapper.logTrace("KeyGen", "encryptByKey fail");
            return ByteUtils.emptyBytes();
        }
    }

    /**
     * Creates and stores the root key for the running API level and records its type in settings.
     * Returns null on any of the caught failures.
     */
    private static SecretKey generateRootKey() {
        SecretKey rootKey = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);

            if (Build.VERSION.SDK_INT < 23) {
                LogWrapper.logWarn("KeyGen", "genRootKey: current sdk version is below 23");
                Context context = (Context) SdkConfig.getInstance().getContext();
                String keyStoreFile = context.getFilesDir().getCanonicalPath() + "/musicKeyStore";
                // The 16 random characters encode to 16 UTF-8 bytes, which makes a 128-bit AES
                // key.
                String alias = generateRandomString();
                byte[] bytes = alias.getBytes("UTF-8");
                rootKey = new SecretKeySpec(bytes, "AES");
                // The entry is saved to the musicKeyStore file with no password, and loadRootKey
                // reads it back under the same alias.
                keyStore.setEntry("musicRootKey", new KeyStore.SecretKeyEntry(rootKey), null);
                FileOutputStream outputStream = new FileOutputStream(keyStoreFile);
                try {
                    keyStore.store(outputStream, null);
                } finally {
                    outputStream.close();
                }
                // The type is recorded only after the file is written, so a failed write leaves
                // any earlier marker in place.
                SettingsManager.getInstance().setString("current_rootkey_type", "0");
            } else {
                LogWrapper.logWarn("KeyGen", "genRootKey: current sdk version is above 23");
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("musicRootKey",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
                builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
                builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
                builder.setKeySize(128);
                builder.setUserAuthenticationValidityDurationSeconds(2 * 60);

                keyGenerator.init(builder.build());
                rootKey = keyGenerator.generateKey();
                // Marker "1" tells loadRootKey to look in AndroidKeyStore rather than in the file.
                SettingsManager.getInstance().setString("current_rootkey_type", "1");
            }
            LogWrapper.logWarn("KeyGen", "genRootKey: generate root key success.");
        } catch (NoSuchAlgorithmException | NoSuchProviderException
                | InvalidAlgorithmParameterException | KeyStoreException
                | CertificateException | IOException e) {
            LogWrapper.logError("KeyGen", "generate root key fail.", e);
            rootKey = null;
        }

        return rootKey;
    }

    static byte[] decryptWithRootKey(byte[] keyData) {
        SecretKey rootKey = getRootKey();
        if (rootKey == null) {
            LogWrapper.logTrace("KeyGen", "decrypt:get root key fail.");
            return keyData;
        }
        return decryptByKey(keyData, rootKey);
    }

    /**
     * Expects packWithIv's layout. For a 177-byte input, the IV is the 16 bytes after the length
     * byte, and the other 160 bytes decrypt to 144. stripPadding then drops the 128-byte head and
     * returns 16 bytes.
     */
    private static byte[] decryptByKey(byte[] encryptBytes, SecretKey rootKey) {
        if (!CipherDataPacker.hasValidHeader(encryptBytes)) {
            return ByteUtils.emptyBytes();
        }
        byte[] ivBytes = CipherDataPacker.extractIv(encryptBytes);
        // Everything after the length byte and the IV is ciphertext.
        byte[] realGcmData = new byte[encryptBytes.length - ivBytes.length - 1];
        System.arraycopy(encryptBytes, ivBytes.length + 1, realGcmData, 0, realGcmData.length);

        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, rootKey, ivSpec);
            byte[] decryptedBytes = cipher.doFinal(realGcmData);
            return CipherDataPacker.stripPadding(decryptedBytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                IllegalBlockSizeException
                | BadPaddingException | InvalidAlgorithmParameterException ex) {
            LogWrapper.logTrace("KeyGen", "decryptByKey fail");
            return ByteUtils.emptyBytes();
        }
    }

    /**
     * Looks for the root key where current_rootkey_type says it was created. If there is no
     * marker, or no matching entry, it returns null with loadFailed false. If an exception is
     * caught, it returns null with loadFailed true.
     */
    private static SecretKey loadRootKey() {
        // Reset on every call, so the flag reflects only this attempt.
        loadFailed = false;
        try {
            if ("0".equals(SettingsManager.getInstance().getString("current_rootkey_type"))) {
                LogWrapper.logWarn("KeyGen", "loadRootKey: current rootkey type is 0");

                Context context = (Context) SdkConfig.getInstance().getContext();
                String keyStoreFile = context.getFilesDir().getCanonicalPath() + "/musicKeyStore";

                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                FileInputStream inputStream = new FileInputStream(keyStoreFile);
                try {
                    keyStore.load(inputStream, null);
                } finally {
                    inputStream.close();
                }

                KeyStore.Entry entry = keyStore.getEntry("musicRootKey", null);
                if (entry != null && entry instanceof KeyStore.SecretKeyEntry) {
                    LogWrapper.logWarn("KeyGen", "loadRootKey: load root key success.");
                    return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
                }
            } else if ("1".equals(SettingsManager.getInstance().getString("current_rootkey_type"))) {
                LogWrapper.logWarn("KeyGen", "loadRootKey: current rootkey type is 1");

                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);

                Key key = keyStore.getKey("musicRootKey", null);
                if (key != null && key instanceof SecretKey) {
                    LogWrapper.logWarn("KeyGen", "loadRootKey: load root key success.");
                    return (SecretKey) key;
                }
            }
        } catch (KeyStoreException | CertificateException | UnrecoverableEntryException
                | NoSuchAlgorithmException | IOException e) {
            LogWrapper.logError("KeyGen", "loadRootKey: catch some exception", e);
            loadFailed = true;
        }
        LogWrapper.logWarn("KeyGen", "loadRootKey: load root key failure.");
        return null;
    }

    /**
     * Tries a load without the lock first. On a miss, it loads again under the class lock, so two
     * threads arriving together do not both generate a key and overwrite musicRootKey. A new key
     * is made only when the store simply had none. After a load error it returns null, and callers
     * then pass data through unchanged.
     */
    private static SecretKey getRootKey() {
        SecretKey rootKey = loadRootKey();
        if (rootKey == null) {
            synchronized (RootKeyCipher.class) {
                rootKey = loadRootKey();
                if (rootKey == null && !loadFailed) {
                    rootKey = generateRootKey();
                }
            }
        }
        return rootKey;
    }

    /**
     * Draws each of the 16 characters from the 62 letters and digits in values, using a uniform
     * random index.
     */
    private static String generateRandomString() {
        int number = 16;
        String values = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
        char[] arr = new char[number];
        for (int i = 0; i < number; i++) {
            SecureRandom secureRandom = new SecureRandom();
            int index = secureRandom.nextInt(values.length());

            arr[i] = values.charAt(index);
        }
        return new String(arr);
    }
}

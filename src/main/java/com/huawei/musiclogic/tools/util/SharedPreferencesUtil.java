/*
 * Reads and writes values in the "newSharedPreference" SharedPreferences file and decrypts a
 * stored login phone number with an AES key padded to 16 characters.
 */
package com.huawei.musiclogic.tools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.crypto.AesStringDecryptor;

import java.io.UnsupportedEncodingException;

public final class SharedPreferencesUtil {
    private static final Object LOCK = new Object();
    /**
     * Set by the first getPreferences call; the Context passed to later calls is ignored.
     */
    private static SharedPreferences preferences = null;

    public static Boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = getPreferences(context);
        if (!StringUtils.isEmpty(key)) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, defaultValue));
        }
        return Boolean.valueOf(defaultValue);
    }

    public static int getInt(Context context, String key){
        SharedPreferences sharedPreferences = getPreferences(context);
    // -1 comes back both for an empty key and for an absent entry, so a stored -1 cannot be told
    // apart from a missing one.
    int intValue=-1;
        if(!StringUtils.isEmpty(key)){
            intValue=sharedPreferences.getInt(key,-1);
        }
        return intValue;
    }

    public static void remove(Context context,String key){
        SharedPreferences sharedPreferences = getPreferences(context);
        if(!StringUtils.isEmpty(key)){
            SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
            preferencesEditor.remove(key);
            // commit writes synchronously on the calling thread and blocks until the write
            // finishes.
            preferencesEditor.commit();
        }
    }

    public static String getLoginPhoneNumber(Context context, byte[] key) {
        String inputMobileNumber = getPreferences(context).getString("rbt_login_phone_number", null);
        if (TextUtils.isEmpty(inputMobileNumber)) {
            inputMobileNumber = null;
        } else {
            try {
                // The key bytes are decoded as UTF-8 and then padded or cut by padKey. If
                // decryption throws, the error is logged and the stored encrypted text is returned
                // unchanged.
                inputMobileNumber = AesStringDecryptor.decrypt(inputMobileNumber, padKey(new String(key, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                Logger2.error("SharedPreferencesUtil", e.getMessage());
            } catch (Exception e2) {
                Logger2.error("SharedPreferencesUtil", e2.getMessage());
            }
        }
        return inputMobileNumber;
    }

    public static SharedPreferences getPreferences(Context context) {
        synchronized (LOCK) {
            if (preferences == null) {
                preferences = context.getSharedPreferences("newSharedPreference", 0);
            }
        }
        return preferences;
    }

    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = getPreferences(context);
        String value = null;
        if (!StringUtils.isEmpty(key)) {
            value = sharedPreferences.getString(key, null);
        }
        return value;
    }

    // pads to 16 chars with the pad count as the fill char, or cuts to 16
    public static String padKey(String key) {
        StringBuilder sb = new StringBuilder(key);
        int paddingChar = sb.length();
        int charsToBePadded;
        if (paddingChar < 16) {
            // For "abc" the count is 13, so 13 characters with code 13 are appended; a
            // 20-character key keeps its first 16 and a 16-character key comes back whole.
            charsToBePadded = 16 - paddingChar;
            for (int i = 0; i < charsToBePadded; i++) {
                sb.append((char)charsToBePadded);
            }
            return sb.toString();
        }
        return sb.substring(0, 16);
    }
}

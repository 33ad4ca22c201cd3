package com.huawei.codec;

import android.util.Base64;

/**
 * Binary content, such as a picture, as Base64 text in one line, and back.
 */
public class ByteCodec
{
    /**
     * Null gives null.
     */
    public static String encode(byte[] data)
    {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Text that is not Base64 throws IllegalArgumentException.
     */
    public static byte[] decode(String text)
    {
        return Base64.decode(text, Base64.DEFAULT);
    }
}

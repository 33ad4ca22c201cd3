package com.huawei.crypto;

/**
 * Bytes to hex text and back, two digits per byte. Digests and encrypted strings travel in this
 * form.
 */
public class HexCodec
{
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex; null gives null. {0x1f, (byte) 0xa0} becomes "1fa0".
     */
    public static String encode(byte[] data)
    {
        if (data == null) {
            return null;
        }
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            chars[i * 2] = DIGITS[(data[i] >> 4) & 0xf];
            chars[i * 2 + 1] = DIGITS[data[i] & 0xf];
        }
        return new String(chars);
    }

    /**
     * Reads upper- or lower-case hex. Text of odd length or with a non-hex character throws
     * IllegalArgumentException.
     */
    public static byte[] decode(String hex)
    {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex.substring(i * 2, i * 2 + 2));
            }
            data[i] = (byte) ((high << 4) | low);
        }
        return data;
    }
}

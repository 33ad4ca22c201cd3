/*
 * Percent-encodes strings in the form-encoding style. Letters, digits and - _ . * are copied as
 * they are, and a space becomes '+'. Every other character goes through an OutputStreamWriter in
 * the requested charset and comes out as uppercase %XX, one per byte. A static block builds the
 * safe-character table and picks a fallback charset. encode turns null or blank input into "" and
 * asks for UTF-8, and encodeWithCharset returns the input itself when no character had to change.
 */
package com.huawei.codec;

import com.huawei.log.LogWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class UrlEncoder
{
    /**
     * Fallback charset used when the caller's charset is unsupported; the static block always
     * reassigns it.
     */
    private static String defaultEncoding = "UTF-8";

    /**
     * Indexed by character code 0-255; true marks characters that are copied without
     * percent-encoding.
     */
    private static boolean[] safeChars = new boolean[256];
    static
    {
        for (int i = 'a'; i <= 'z'; i++) {
            safeChars[i] = true;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            safeChars[i] = true;
        }
        for (int i = '0'; i <= '9'; i++) {
            safeChars[i] = true;
        }

        safeChars[' '] = true;
        safeChars['-'] = true;
        safeChars['_'] = true;
        safeChars['.'] = true;
        safeChars['*'] = true;

        // A missing or whitespace-only microedition.encoding property leaves UTF-8 as the
        // fallback.
        String tmp = System.getProperty("microedition.encoding");
        if (tmp == null || tmp.trim().length() == 0) {
            defaultEncoding = "UTF-8";
        } else {
            defaultEncoding = tmp;
        }
    }

    /**
     * Returns '\0' for a digit or radix out of range; letters come out lowercase, e.g. digit 12
     * gives 'W'+12 = 'c'.
     */
    private static char toDigit(int digit, int radix) {
        char retVal = '\0';
        if (digit >= radix || digit < 0) {
            return retVal;
        }
        if (radix < 2 || radix > 36) {
            return retVal;
        }

        if (digit < 10) {
            retVal = (char)('0' + digit);
        } else {// a-z
            retVal = (char)('W' + digit);// use 'W', not use 'a'
        }

        return retVal;
    }

    public static String encode(String s)
    {
        // trim() makes whitespace-only input return "" as well, so "   " never becomes "+++".
        if (s == null || s.trim().length() == 0) {
            return "";
        }
        return encodeWithCharset(s, "UTF-8");
    }

    public static String encodeWithCharset(String s, String charset)
    {
        StringBuffer encodedStr = new StringBuffer(s.length());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(10);
        OutputStreamWriter writer = null;

        // If charset is unsupported, the error is logged and defaultEncoding is tried; if that
        // also fails, writer stays null.
        try {
            writer = new OutputStreamWriter(outputStream, charset);
        } catch (UnsupportedEncodingException e) {
            LogWrapper.logError("URLEncoder.encode", "create OutputStreamWriter failed.", e);
            try {
                writer = new OutputStreamWriter(outputStream, defaultEncoding);
            } catch (UnsupportedEncodingException e2) {
                writer = null;
                LogWrapper.logError("URLEncoder.encode", "create OutputStreamWriter failed2.", e);
            }
        }

        // useBuffer notes that a safe character was just appended, which makes the next unsafe
        // character get a new writer; isEncoded notes whether the output differs from s.
        boolean useBuffer = false;
        boolean isEncoded = false;


        for (int i = 0; i < s.length(); i++) {
            int c = (int)s.charAt(i);

            // 如果空格或特殊字符不需要编码，则直接添加
            if (c < 256 && safeChars[c]) {
                // Space is the one safe character that changes, so it alone marks the result as
                // encoded.
                if (c == ' ') {
                    c = '+';
                    isEncoded = true;
                }
                encodedStr.append((char)c);
                useBuffer = true;
            } else {
                try {
                    if (useBuffer) {
                        writer = new OutputStreamWriter(outputStream, charset);
                        useBuffer = false;
                    }

                    if (writer != null) {
                        writer.write(c);
                    }
                    // need check if the high surrogate
                    if (c >= 0xd800 && c <= 0xdbff) {
                        if (i + 1 < s.length()) {
                            int d = (int)s.charAt(i + 1);
                            if (d >= 0xdc00 && d <= 0xdfff) {
                                writer.write(d);
                                i++;
                            }
                        }
                    }
                    if (writer != null) {
                        // Flushing pushes the encoded bytes into outputStream before toByteArray
                        // reads them.
                        writer.flush();
                    }
                } catch (IOException e) {
                    LogWrapper.logError("URLEncoder.encode", "encode failed2.", e);
                    // Discards partial bytes and skips this character without setting isEncoded.
                    outputStream.reset();
                    continue;
                }

                byte[] bytes = outputStream.toByteArray();

                for (int j = 0; j < bytes.length; j++) {
                    encodedStr.append('%');
                    // "& 0xf" strips the sign extension of negative bytes; e.g. byte 0xC3 gives
                    // 'c', shifted to 'C', then '3', so the output is %C3.
                    char ch = toDigit((bytes[j] >> 4) & 0xf, 16);

                    if (isAsciiLetter(ch)) {
                        // Subtracting 0x20 turns toDigit's lowercase hex letter into uppercase.
                        ch -= 0x20;
                    }

                    encodedStr.append(ch);
                    ch = toDigit(bytes[j] & 0xf, 16);

                    if (isAsciiLetter(ch)) {
                        ch -= 0x20;
                    }

                    encodedStr.append(ch);
                }

                // Reset so the next character's bytes start from an empty stream.
                outputStream.reset();
                isEncoded = true;
            }
        }

        return isEncoded ? encodedStr.toString() : s;
    }

    private static boolean isAsciiLetter(char c)
    {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}

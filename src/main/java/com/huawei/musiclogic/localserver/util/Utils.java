/*
 * Static helpers for the local server: closing streams or sockets, lenient number parsing, reading
 * the start offset of an HTTP Range value, and decoding a percent-encoded query string into a map
 * of names to value lists. Parse failures give fallback values (-1, 0 or null) instead of
 * exceptions, and close failures are only logged.
 */
package com.huawei.musiclogic.localserver.util;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public final class Utils {
    private static final String TAG = "Utils";

    private Utils() {
        // do nothing
    }

    /**
     * Accepts any object. A non-null object that is none of the handled types throws
     * IllegalArgumentException, which is not caught here, while IOException from close is only
     * logged.
     */
    public static void safeClose(Object closeable) {
        if (closeable != null) {
            try {
                if (closeable instanceof Closeable) {
                    ((Closeable) closeable).close();
                } else if (closeable instanceof Socket) {
                    ((Socket) closeable).close();
                } else if (closeable instanceof ServerSocket) {
                    ((ServerSocket) closeable).close();
                } else {
                    throw new IllegalArgumentException("Unknown object to close");
                }
            } catch (IOException e) {
                Logger2.error(TAG, "Could not close", e);
            }
        }
    }

    public static long parseLong(String value) {
        // Any failure gives -1, including null, an empty string, non-digits or a value beyond the
        // long range.
        long ret = -1;
        try {
            ret = Long.parseLong(value);
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * Example: "bytes=100-200" has '=' at 5 and '-' at 9, so the text between them, "100", gives
     * 100. "bytes=-500" gives an empty substring, parsing fails, and the result is 0.
     */
    public static long getRangeStart(String range) {
        long result = 0L;
        if (!StringUtils.isEmpty(range)) {
            try {
                int assignIndex = range.indexOf("=");
                int lineIndex = range.indexOf("-");

                // When there is no '-', lineIndex is -1 and the check only passes for a leading
                // '='. The substring then throws and is caught, so every malformed or empty range
                // yields 0.
                if (assignIndex >= 0 && lineIndex + 1 >= assignIndex) {
                    String startStr = range.substring(assignIndex + 1, lineIndex);
                    result = Long.parseLong(startStr);
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public static String decodePercent(String str) {
        String decoded = null;
        try {
            // URLDecoder also turns '+' into a space. It throws IllegalArgumentException, which is
            // not caught here, for a malformed % escape such as "%G1".
            decoded = URLDecoder.decode(str, "UTF8");
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, "Encoding not supported, ignored", e);
        }
        // Null is returned only when the charset is not supported.
        return decoded;
    }

    /**
     * parameter string->List map
     * 
     * @param params params string
     * @return <String:param, List<String>:valueList> key-ValueList map
     */
    public static Map<String, List<String>> decodeParameters(String params) {
        Map<String, List<String>> map = new HashMap<>();
        if (null != params) {
            // StringTokenizer skips empty tokens, so "a=1&&b=2" yields only two items.
            StringTokenizer st = new StringTokenizer(params, "&");
            while (st.hasMoreTokens()) {
                String paramItem = st.nextToken();
                int sep = paramItem.indexOf('=');
                String key;
                String value;
                if (sep >= 0) {
                    // Keys are trimmed after decoding, but values are not, so " a = b " gives key
                    // "a" with value " b".
                    key = decodePercent(paramItem.substring(0, sep)).trim();
                } else {
                    key = decodePercent(paramItem).trim();
                }
                // A key without '=' still gets an entry with an empty list. Example: "a=1&a=2&b"
                // gives {a:[1,2], b:[]}.
                if (!map.containsKey(key)) {
                    map.put(key, new ArrayList<String>());
                }

                if (sep >= 0) {
                    value = decodePercent(paramItem.substring(sep + 1));
                } else {
                    value = null;
                }

                if (value != null) {
                    map.get(key).add(value);
                }
            }
        }
        return map;
    }
}

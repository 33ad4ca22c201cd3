package com.huawei.ambp.ability.utils.text;

import java.util.Vector;

/**
 * String checks and conversions shared by all modules. The converters never throw: text that is
 * not a number gives 0.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and "". " " is not empty; see isBlank.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal, null and "" are not.
     */
    public static boolean isEqual(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * Whether the whole text matches the regular expression; null never matches.
     */
    public static boolean matches(String str, String regex) {
        return str != null && str.matches(regex);
    }

    /**
     * Null becomes "", any other text is returned as it is.
     */
    public static String safeString(String str) {
        return str == null ? "" : str;
    }

    /**
     * The decimal int in the text, or 0 for null, empty, non-numeric or out-of-range text.
     */
    public static int toInt(String str) {
        return toInt(str, false);
    }

    /**
     * As toInt(String); with trim, surrounding whitespace is removed first, so " 2 " gives 2.
     */
    public static int toInt(String str, boolean trim) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(trim ? str.trim() : str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String str) {
        return toInt(str, false);
    }

    public static int parseInt(String str, boolean trim) {
        return toInt(str, trim);
    }

    public static int toNumber(String str) {
        return toInt(str, false);
    }

    /**
     * The decimal long in the text, or 0 for null, empty or non-numeric text.
     */
    public static long parseLong(String str) {
        if (str == null) {
            return 0L;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * A cache size given in whole megabytes, e.g. "200" or " 200 ", as a number of megabytes; 0
     * when the text is not a number.
     */
    public static long parseCacheSizeMb(String str) {
        return str == null ? 0L : parseLong(str.trim());
    }

    /**
     * With integerOnly, only the digits 0-9 are allowed; otherwise a leading sign and one decimal
     * point may appear too. Null and "" are not numeric.
     */
    public static boolean isNumeric(String str, boolean integerOnly) {
        if (isEmpty(str)) {
            return false;
        }
        int start = 0;
        if (!integerOnly && (str.charAt(0) == '-' || str.charAt(0) == '+')) {
            start = 1;
        }
        boolean digitSeen = false;
        boolean pointSeen = false;
        for (int i = start; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                digitSeen = true;
            } else if (c == '.' && !integerOnly && !pointSeen) {
                pointSeen = true;
            } else {
                return false;
            }
        }
        return digitSeen;
    }

    /**
     * Whether the first character is a digit 0-9; with trim, leading whitespace is skipped first.
     */
    public static boolean isDigitStart(String str, boolean trim) {
        if (str == null) {
            return false;
        }
        String s = trim ? str.trim() : str;
        return s.length() > 0 && s.charAt(0) >= '0' && s.charAt(0) <= '9';
    }

    /**
     * An error code as the error tables hold it: without surrounding whitespace, and "" for null.
     */
    public static String formatErrorCode(String code) {
        return code == null ? "" : code.trim();
    }

    /**
     * Splits the text at each occurrence of the separator, taken literally, and leaves out empty
     * pieces: "/dbm/a//b" with "/" gives dbm, a, b. Null text gives an empty Vector.
     */
    public static Vector<String> split(String str, String separator) {
        Vector<String> parts = new Vector<String>();
        if (str == null) {
            return parts;
        }
        int start = 0;
        int index;
        while ((index = str.indexOf(separator, start)) != -1) {
            if (index > start) {
                parts.addElement(str.substring(start, index));
            }
            start = index + separator.length();
        }
        if (start < str.length()) {
            parts.addElement(str.substring(start));
        }
        return parts;
    }
}

/*
 * Maps CJK characters to pinyin strings through a list indexed by code point minus U+4E00, which
 * PinyinLoader fills on a background thread. Lookups call ensureInit but never wait for it, so
 * until loading finishes, or when the "need_pinyin" config is false, ideographs resolve to '#'.
 */
package com.huawei.musiclogic.tools.util;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PinyinUtil {
    /**
     * Volatile so lookups on other threads see the flag the loader thread sets.
     */
    static volatile boolean loaded = false;
    static List<String> pinyinList = Collections.synchronizedList(new ArrayList<>());
    private static boolean needPinyin = true;

    static {
        needPinyin = ConfigManager.getInstance().getBoolean("need_pinyin", true);
        Logger2.debug("PinyinUtil", "isNeedPinyin:" + needPinyin);
    }

    public static String toPinyin(String str) {
        ensureInit();
        if (str == null) {
            return null;
        }
        StringBuilder buffer = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // ASCII letters are copied as they are. Any other ASCII character, such as a digit or
            // space, ends the conversion, so "ab1c" gives "ab".
            if (ch <= 128) {
                if ((ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z')) {
                    break;
                } else {
                    buffer.append(ch);
                }
            } else {
                // offset from U+4E00, the first CJK unified ideograph
                int index = Character.codePointAt(chars, i) - 19968;
                // Accepts U+4E00 through U+9FA5 (19968 + 20902 = 0x9FA6). Characters outside that
                // range, including surrogate pairs, end the conversion.
                if (index < 0 || index >= 20902) {
                    break;
                }
                String pinyin = null;
                // An offset beyond the entries loaded so far yields '#' instead of an exception.
                if (index >= 0 && index < pinyinList.size()) {
                    pinyin = pinyinList.get(index);
                }
                if (StringUtils.isEmpty(pinyin)) {
                    pinyin = String.valueOf('#');
                }
                buffer.append(pinyin);
            }
        }
        return buffer.toString();
    }

    public static char getFirstLetter(String str) {
        if (str == null || str.isEmpty()) {
            return '#';
        }
        char[] chars = str.toCharArray();
        char first = chars[0];
        ensureInit();
        // Returns '#' for non-letters. For ideographs it returns the first character of the pinyin
        // entry, so U+4E00 with entry "yi" gives 'y'.
        if (first < 128) {
            if (first < 'A' || first > 'Z') {
                return (first < 'a' || first > 'z') ? '#' : first;
            }
            return first;
        } else {
            int index = Character.codePointAt(chars, 0) - 19968;
            if (index < 0 || index >= 20902) {
                return '#';
            }
            String pinyin = "";
            if (index >= 0 && index < pinyinList.size()) {
                pinyin = pinyinList.get(index);
            }
            return StringUtils.isEmpty(pinyin) ? '#' : pinyin.charAt(0);
        }
    }

    private static void ensureInit() {
        if (!loaded) {
            startInit();
        }
    }

    public static void startInit() {
        if (needPinyin) {
            // Each call while loading is still pending starts a new thread; the class lock in
            // PinyinLoader makes the extra threads do nothing.
            new Thread(new PinyinLoader()).start();
        }
    }
}

/*
 * Maps each PlayMode ordinal to a fixed case number (shuffle 1, song repeat 2, list order 3, list
 * repeat 4) for int-based switching. Any other constant keeps 0. Each NoSuchFieldError catch lets
 * the table still load if that constant is absent at run time.
 */
package com.music.base.ui.app.player;

import com.huawei.softclient.common.audioplayer.palylist.PlayMode;

class PlayModeSwitchMap2 {
    static final int[] CASE_BY_ORDINAL = new int[PlayMode.values().length];

    static {
        try {
            CASE_BY_ORDINAL[PlayMode.PLAY_LIST_SHUFFLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASE_BY_ORDINAL[PlayMode.SONG_REPEAT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASE_BY_ORDINAL[PlayMode.PLAY_LIST_ORDER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASE_BY_ORDINAL[PlayMode.PLAY_LIST_REPEAT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
    }
}

/*
 * Maps each PlayState ordinal to a case number (error 1, normal 2, buffer 3, play 4) for int-based
 * switching. Other states keep 0, and each NoSuchFieldError catch lets the table load even if that
 * state is absent at run time.
 */
package com.music.base.ui.app.player;

import com.huawei.musiclogic.service.player.info.PlayState;

class PlayerStateSwitchMap {
    static final int[] CASE_BY_ORDINAL = new int[PlayState.values().length];

    static {
        try {
            CASE_BY_ORDINAL[PlayState.error.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASE_BY_ORDINAL[PlayState.normal.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASE_BY_ORDINAL[PlayState.buffer.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASE_BY_ORDINAL[PlayState.play.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
    }
}

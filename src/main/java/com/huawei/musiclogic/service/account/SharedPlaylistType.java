/*
 * Holds the single shared-playlist kind, whose getValue returns 1.
 */
package com.huawei.musiclogic.service.account;

public enum SharedPlaylistType {
    sharedplaylist(1);

    private int value = 1;

    private SharedPlaylistType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}

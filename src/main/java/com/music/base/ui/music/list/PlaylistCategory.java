/*
 * Playlist categories, each carrying a fixed int code from 0 for allPlaylist to 4 for
 * userPlaylist.
 */
package com.music.base.ui.music.list;

/**
 * playlist category
 */

public enum PlaylistCategory {
    allPlaylist(0),
    recommendPlaylist(1),
    systemPlaylist(2),
    djPlaylist(3),
    userPlaylist(4);

    int value = 0;

    PlaylistCategory(int value) {
        this.value = value;
    }
}

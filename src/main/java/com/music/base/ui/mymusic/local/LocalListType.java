/*
 * Enumerates the four kinds of local music list: songs, albums, artists and folders.
 */
package com.music.base.ui.mymusic.local;

/**
 * 本地歌单列表的类型<br/>
 *
 */
public enum LocalListType {
    songlist,
    albumlist,

    artistlist,

    folderlist
}

/*
 * Lists OFFLINE, DOWNLOAD and CACHE; MusicPlayInfo stores one through setMusicPlayType.
 */
package com.huawei.musiclogic.service.player.info;

public enum MusicPlayType
{
    OFFLINE, DOWNLOAD, CACHE
}

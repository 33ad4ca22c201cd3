/*
 * Enumerates playlist categories with integer codes. 0 to 2 cover system, ordinary user and DJ
 * lists, plus 98 for userPlaylist and 99 for allPlaylist.
 */
package com.huawei.musiclogic.service.music;

/**
 * 
 * <歌单类型>
 * 
 */
public enum PlayListCategory {
    /**
     * 系统歌单
     */
    systemPlayList(0),

    /**
     * 普通用户歌单
     */
    commonUserPlayList(1),

    /**
     * DJ歌单
     */
    djPlayList(2),
    
    userPlaylist(98),
    
    allPlaylist(99);
    
    private int value = 0;

    private PlayListCategory(int value) {
        this.value = value;
    }

    /**
     * @return the value
     */
    public int getValue() {
        return this.value;
    }

}

/*
 * Enumerates page kinds with the integer code that getValue returns. The constructor always
 * overwrites the field's initial 1.
 */
package com.huawei.musiclogic.service.music;

/**
 * <页面类型>
 * 
 */
public enum PageType {
    /**
     * 主页
     */
    homepage(1),

    /**
     * 歌单页
     */
    playlistpage(2),

    /**
     * 上传歌曲页
     */
    ugcpage(3);

    private int value = 1;

    private PageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

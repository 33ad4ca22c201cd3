/*
 * Enumerates playlist sources with their integer codes. fromValue maps a code back to its
 * constant.
 */
package com.huawei.musiclogic.service.music;

/**
 * 
 * <歌单的来源>
 * 
 */
public enum PlayListSource {
    /**
     * 电台
     */
    radio(1),

    musiclist(2),

    /**
     * 推荐
     */
    recommend(3),

    /**
     * 来自三方的音乐列表
     */

    thirdlist(4),

    discoverlist(5),
    
    mv(6),
    
    /**
     * The codes jump from 6 to 13, so codes 7 to 12 map to no constant.
     */
    score(13);

    private PlayListSource(int value) {
        this.value = value;
    }

    private int value = 0;

    public int getValue() {
        return value;
    }

    /**
     * Each listed code maps to exactly one constant. Any other code, such as 0 or 7, returns null,
     * so callers must check the result.
     */
    public static PlayListSource fromValue(int value) {
        PlayListSource item = null;
        switch (value) {
        case 1:
            item = radio;
            break;
        case 2:
            item = musiclist;
            break;
        case 3:
            item = recommend;
            break;
        case 4:
            item = thirdlist;
            break;
        case 5:
            item = discoverlist;
            break;
        case 6:
            item = mv;
            break;
        case 13:
            item = score;
            break;
        default:
            break;
        }

        return item;
    }
}

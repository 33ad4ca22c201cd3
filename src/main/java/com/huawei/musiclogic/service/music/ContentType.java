/*
 * Enumerates content kinds with the integer codes that requests carry, plus a lookup from a code
 * back to its constant.
 */
package com.huawei.musiclogic.service.music;

/**
 * 
 * <内容类型>
 * 
 */
public enum ContentType {
    /**
     * 歌曲
     */
    music(1),

    /**
     * 专辑
     */
    album(2),

    /**
     * 音乐主题
     */
    musicthem(3),

    /**
     * Mv
     */
    mv(4),

    /**
     * 电台
     */
    live(5),

    /**
     * 歌单
     */
    musiclist(6),

    /**
     * 用户
     */
    ugcuser(7),

    /**
     * 评论
     */
    commenttype(8);

    /**
     * Set once by the constructor. getValue returns it for request fields such as the comment
     * query's content type.
     */
    private int value = 0;

    private ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes 1 to 7 map to their constants. Any other code returns null, so callers must check the
     * result.
     */
    public static ContentType fromValue(int value) {
        ContentType type = null;
        switch (value) {
            case 1:
                type = ContentType.music;
                break;

            case 2:
                type = ContentType.album;
                break;
            case 3:
                type = ContentType.musicthem;
                break;
            case 4:
                type = ContentType.mv;
                break;
            case 5:
                type = ContentType.live;
                break;
            case 6:
                type = ContentType.musiclist;
                break;
            case 7:
                // Case 7 has no break and falls into default, which only breaks, so the result is
                // still ugcuser.
                type = ContentType.ugcuser;
            default:
                break;
        }

        return type;
    }
}

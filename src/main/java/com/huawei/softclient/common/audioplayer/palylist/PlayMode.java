package com.huawei.softclient.common.audioplayer.palylist;

/**
 * 歌单播放模式
 */
public enum PlayMode {
    /**
     * 顺序播放, 播完最后一首停止
     */
    PLAY_LIST_ORDER,

    /**
     * 列表循环
     */
    PLAY_LIST_REPEAT,

    /**
     * 单曲循环
     */
    SONG_REPEAT,

    /**
     * 随机播放
     */
    PLAY_LIST_SHUFFLE
}

package com.huawei.musiclogic.service.music;

/**
 * 
 * <推荐类型>
 * 
 */
public enum RecommendType {
    /**
     * 相似音乐
     */
    similarmusic,

    /**
     * 猜你喜欢
     */
    youmaylike,
}

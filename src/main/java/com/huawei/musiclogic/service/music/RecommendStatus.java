/*
 * Enumerates recommendation filters as integer codes 0, 1 and 2. getValue returns the code given
 * to each constant.
 */
package com.huawei.musiclogic.service.music;

/**
 * 推荐状态
 * 
 */
public enum RecommendStatus {

    /**
     * 未推荐
     */
    notRecommend(0),

    /**
     * 已推荐
     */
    recommended(1),

    /**
     * 全部
     */
    all(2);

    private int value = 0;

    private RecommendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

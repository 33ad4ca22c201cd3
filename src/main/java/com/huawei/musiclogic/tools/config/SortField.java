package com.huawei.musiclogic.tools.config;

/**
 * getCode returns 1 or 2; there is no lookup from a code back to a constant.
 */
public enum SortField {

    // -popularity : 1 热度
    // -joinUGCTime : 2 创建歌单时间
    popularity(1), joinUGCTime(2);

    private int code;

    SortField(int thisCode) {
        code = thisCode;
    }

    /**
     * getCode
     * 
     * @return int
     */
    public int getCode() {
        return code;
    }


}

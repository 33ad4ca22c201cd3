package com.huawei.musiclogic.tools.config;

/**
 * getCode returns 0 or 1; there is no lookup from a code back to a constant.
 */
public enum TimeRange {
    // -all : 0 全部
    // -recent3days : 1 最近3天
    all(0), recent3days(1);

    private int code;

    TimeRange(int thisCode) {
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

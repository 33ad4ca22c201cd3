package com.huawei.musiclogic.tools.config;

/**
 * getCode returns 1 or 2; there is no lookup from a code back to a constant.
 */
public enum SortOrder {

    // -ascendingOrder : 1 升序
    // -descendingOrder : 2 降序
    ascendingOrder(1), descendingOrder(2);

    private int code;

    SortOrder(int thisCode) {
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

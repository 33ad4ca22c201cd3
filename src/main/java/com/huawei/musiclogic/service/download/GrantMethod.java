/*
 * Enumerates how a right is granted, purchase or present, each bound to an int code (1 or 2) that
 * getValue returns.
 */
package com.huawei.musiclogic.service.download;

/**
 * 权益授权方式
 *
 * <p>GrantMethod
 */
public enum GrantMethod {
    /**
     * 购买
     */
    purchase(1),

    /**
     * 赠送
     */
    present(2);
    private int value;

    GrantMethod(int vlaue) {
        this.value = vlaue;
    }

    /**
     * 获取对应的值
     * @return int
     */
    public int getValue() {
        return value;
    }
}

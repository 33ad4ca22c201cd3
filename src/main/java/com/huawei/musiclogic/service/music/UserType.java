/*
 * Enumerates user filters for shared-playlist queries: 0 for all, 1 for ordinary users and 2 for
 * DJs, as returned by getValue.
 */
package com.huawei.musiclogic.service.music;

public enum UserType {
    /**
     * 0=全部
     */
    all(0),

    /**
     * 1=普通用户
     */
    commonuser(1),

    /**
     * 2=dj
     */
    dj(2);

    private int value = 0;

    private UserType(int value) {
        this.value = value;
    }

    /**
     * @return the value
     */
    public int getValue() {
        return value;
    }

}

/*
 * Enumerates song download rights, each bound to a fixed int code (1, 2 or 3) that getValue
 * returns.
 */
package com.huawei.musiclogic.service.download;

/**
 * 歌曲下载权益
 *
 * <p>DownloadRight
 */
public enum DownloadRight {
    normal(1),

    free(2),

    socre(3);

    private int value;

    DownloadRight(int value) {
        this.value = value;
    }

    /**
     * 获取对应的值
     * @return int
     */
    public int getValue() {
        return value;
    }
}

package com.huawei.musiclogic.localserver.bean;

/**
 * What one play request asks the file readers for: the file, how it is encrypted, its plain
 * size (-1 when unknown) and the plain offset to start from.
 */
public class PlayInfo {
    private String filePath;

    private CryptType cryptType;

    private long realSize = -1;

    private long startPosition;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public CryptType getCryptType() {
        return cryptType;
    }

    public void setCryptType(CryptType cryptType) {
        this.cryptType = cryptType;
    }

    public long getRealSize() {
        return realSize;
    }

    public void setRealSize(long realSize) {
        this.realSize = realSize;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }
}

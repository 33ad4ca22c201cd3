/*
 * Keeps one player's state as a single volatile int in which each state constant carries the bits
 * of the states it builds on. Setters overwrite the whole code, and the is methods compare for
 * exact equality. The has methods check that every bit of a base state is present, so hasPrepared
 * is true while playing, paused, seeking or completed but false once stopped.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer;

/**
 * 播放器状态. 状态码由位组成: 1 空闲, 2 已设置源, 4 准备中, 8 已准备, 16 播放中, 32 暂停,
 * 64 停止, 128 跳转中, 256 跳转完成, 512 播放完成. 例如播放中为 1|2|8|16 = 27,
 * 停止后需重新准备, 故停止为 1|2|64 = 67.
 */
public final class MyPlayerState {
    private static final int IDLE = 1;

    private static final int INITIALIZED = IDLE | 2;

    private static final int PREPARING = INITIALIZED | 4;

    private static final int PREPARED = INITIALIZED | 8;

    private static final int STARTED = PREPARED | 16;

    private static final int PAUSED = PREPARED | 32;

    private static final int STOPED = INITIALIZED | 64;

    private static final int SEEKING = PREPARED | 128;

    private static final int SEEKED = PREPARED | 256;

    private static final int COMPLETED = PREPARED | 512;

    /**
     * Volatile so a state written on one thread is seen by readers on another; each setter is one
     * plain write, with no read-modify-write that could interleave.
     */
    private volatile int mCode = IDLE;

    private MyPlayerState() {
    }

    /**
     * 为每个播放器新建一个状态
     */
    public static MyPlayerState getPlayerState() {
        // Each call returns a fresh object starting at IDLE, so players never share a state.
        return new MyPlayerState();
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Takes any int unchecked, so a value saved from getCode can be restored as it was.
     */
    public void setState(int code) {
        mCode = code;
    }

    public void setIdel() {
        mCode = IDLE;
    }

    public void setInitianlized() {
        mCode = INITIALIZED;
    }

    public void setPreparing() {
        mCode = PREPARING;
    }

    public void setPrepared() {
        mCode = PREPARED;
    }

    public void setStarted() {
        mCode = STARTED;
    }

    public void setPaused() {
        mCode = PAUSED;
    }

    public void setStoped() {
        mCode = STOPED;
    }

    public void setSeeking() {
        mCode = SEEKING;
    }

    public void setSeeked() {
        mCode = SEEKED;
    }

    public void setCompleted() {
        mCode = COMPLETED;
    }

    public boolean isIdel() {
        return mCode == IDLE;
    }

    public boolean isInitialized() {
        return mCode == INITIALIZED;
    }

    public boolean isPreparing() {
        return mCode == PREPARING;
    }

    public boolean isPrepared() {
        return mCode == PREPARED;
    }

    public boolean isStarted() {
        return mCode == STARTED;
    }

    public boolean isPaused() {
        return mCode == PAUSED;
    }

    public boolean isStoped() {
        return mCode == STOPED;
    }

    public boolean isSeeking() {
        return mCode == SEEKING;
    }

    public boolean isSeeked() {
        return mCode == SEEKED;
    }

    public boolean hasInitialized() {
        return has(INITIALIZED);
    }

    public boolean hasPrepared() {
        return has(PREPARED);
    }

    public boolean hasStarted() {
        return has(STARTED);
    }

    public boolean hasPaused() {
        return has(PAUSED);
    }

    /**
     * Example: paused is 43, and hasPrepared tests 43 & 11 == 11, which is true; stopped is 67,
     * and 67 & 11 = 3, so it is false, as is hasStarted while seeking (139 & 27 = 11).
     */
    private boolean has(int state) {
        return (mCode & state) == state;
    }
}

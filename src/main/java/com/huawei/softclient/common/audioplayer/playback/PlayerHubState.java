/*
 * Keeps one int holding a main state plus buffering and error flag bits, and the last error code.
 * Main-state setters overwrite the whole value, so they drop both flags; buffering and error are
 * ORed in and cleared bit by bit.
 */
package com.huawei.softclient.common.audioplayer.playback;

/**
 * 播放模块状态<br>
 * 主状态: 0 初始, 3 准备中, 7 已准备(已设置播放源), 8 播放中, 23 暂停, 39 停止;
 * 标记位: 64 缓冲中, 128 出错. 这些值同时作为通知服务的状态码.
 * -1 表示还没有自己的状态.<br>
 * isXxx: 主状态是否为该值; hasPrepared: 已设置播放源(已准备, 暂停, 停止);
 * 其他hasXxx: 含有该主状态或标记, 可同时有缓冲或出错标记.
 */
public class PlayerHubState {
    private static final int ORIGINAL = 0;

    private static final int PREPARING = 3;

    private static final int PREPARED = 7;

    private static final int PLAYING = 8;

    private static final int PAUSED = 23;

    private static final int STOPED = 39;

    private static final int BUFFERING = 64;

    private static final int ERROR = 128;

    /**
     * FLAGS is 192; masking it off recovers the main state, e.g. 72 (8 | 64) gives 8.
     */
    private static final int FLAGS = BUFFERING | ERROR;

    private int mState = -1;

    private int mErrorCode;

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setOriginal() {
        mState = ORIGINAL;
    }

    public void setPreparing() {
        mState = PREPARING;
    }

    public void setPrepared() {
        mState = PREPARED;
    }

    public void setPlaying() {
        mState = PLAYING;
    }

    public void setPaused() {
        mState = PAUSED;
    }

    public void setStoped() {
        mState = STOPED;
    }

    /**
     * Clearing PLAYING from 8 gives 0, the original state.
     */
    public void clearPlaying() {
        clear(PLAYING);
    }

    public void setBuffering() {
        // Math.max turns the unset -1 into 0 first, so the result is 64, not -1 | 64 = -1.
        mState = Math.max(mState, 0) | BUFFERING;
    }

    public void clearBuffering() {
        clear(BUFFERING);
    }

    public void setError(int errorCode, int extra) {
        mState = Math.max(mState, 0) | ERROR;
        mErrorCode = errorCode;
    }

    public void clearError() {
        clear(ERROR);
        mErrorCode = 0;
    }

    public boolean isOriginal() {
        return is(ORIGINAL);
    }

    public boolean isPreparing() {
        return is(PREPARING);
    }

    public boolean isPrepared() {
        return is(PREPARED);
    }

    public boolean isPlaying() {
        return is(PLAYING);
    }

    public boolean hasPreparing() {
        return is(PREPARING);
    }

    /**
     * PAUSED 23 and STOPED 39 both contain all bits of PREPARED 7, so this holds for 7, 23 and 39
     * but not for 8.
     */
    public boolean hasPrepared() {
        return has(PREPARED);
    }

    public boolean hasPlaying() {
        return has(PLAYING);
    }

    public boolean hasPaused() {
        return has(PAUSED);
    }

    public boolean hasStoped() {
        return has(STOPED);
    }

    public boolean hasBuffering() {
        return has(BUFFERING);
    }

    public boolean hasError() {
        return has(ERROR);
    }

    /**
     * 主状态(不计缓冲与出错标记)是否为该值
     */
    private boolean is(int state) {
        return mState >= 0 && (mState & ~FLAGS) == state;
    }

    /**
     * 是否含有该状态的全部位
     */
    private boolean has(int state) {
        // The unset -1 has every bit set, so without the sign check it would match any state.
        return mState >= 0 && (mState & state) == state;
    }

    private void clear(int bits) {
        // Only positive states change, so -1 stays unset; clearing BUFFERING from 72 leaves 8.
        if (mState > 0) {
            mState &= ~bits;
        }
    }
}

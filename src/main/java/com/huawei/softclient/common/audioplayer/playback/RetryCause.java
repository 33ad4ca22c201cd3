/*
 * Pairs the failed song with whether playback was in the playing state when it failed. Both fields
 * are final and are set only by the constructor.
 */
package com.huawei.softclient.common.audioplayer.playback;

import com.huawei.softclient.common.audioplayer.model.Music;

/**
 * 重试引起的原因: 出错的音乐及出错时是否处于播放状态
 */
public class RetryCause {
    private final Music mMusic;

    private final boolean mIsPlayingState;

    public RetryCause(Music music, boolean isPlayingState) {
        mMusic = music;
        mIsPlayingState = isPlayingState;
    }

    public Music getMusic() {
        return mMusic;
    }

    public boolean isPlayingState() {
        return mIsPlayingState;
    }
}

/*
 * Receives player events: preparing, start, pause, stop, the progress and outcome of a seek,
 * buffering percent, completion, and errors given as an id with an extra code.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer;

/**
 * 播放器事件监听
 */
public interface MyPlayListener {
    void onPreparing();

    /**
     * @param msec 时长
     */
    void onStarted(int msec);

    void onPause();

    void onStop();

    void onSeeking(int msec);

    void onSeekComplete();

    void onSeekFailed();

    void onBuffering(int percent);

    /**
     * @param reason 完成时的播放位置
     */
    void onComplete(int reason);

    void onError(int id, int extra);
}

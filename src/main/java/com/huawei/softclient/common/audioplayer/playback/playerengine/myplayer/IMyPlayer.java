/*
 * Declares the control calls of a player (set a source with an offset, prepare, start, pause,
 * stop, seek, set volume, release) and its queries for position, duration, getPlayBPS and the
 * bit-coded MyPlayerState value.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer;

/**
 * 播放器: MyPlayer(MediaPlayer)或MyPEPlayer(PE引擎), 事件通过MyPlayListener返回
 */
public interface IMyPlayer {
    /**
     * 复位, 可重新设置播放源
     */
    void ready();

    void setDataSource(String path, long offset);

    void prepare();

    void start();

    void pause();

    void stop();

    void seek(int msec);

    void resetDataSourceAndSeek(int msec);

    void setVolume(float volume);

    int getCurrentPosition();

    int getDuration();

    int getPlayBPS();

    /**
     * @return MyPlayerState的状态码
     */
    int getPlayState();

    /**
     * 释放播放器
     */
    void exit();
}

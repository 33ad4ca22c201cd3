/*
 * Funnels prepared, buffering percent, seek completion, completion, error and info events into one
 * interface, the last two carrying a what code and an extra value.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.callback;

/**
 * MediaPlayer各监听器转交事件的回调
 */
public interface ListenerCallBack {
    void onPrepared();

    void onBuffering(int percent);

    void onSeekComplete();

    void onCompletion();

    void onError(int what, int extra);

    void onInfo(int what, int extra);
}

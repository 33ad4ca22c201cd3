package com.huawei.musiclogic.tools.h.player;

/**
 * Told by RbtPlayer when the ring-back tone it plays is prepared (playback has started) and when it
 * has played to the end.
 */
public interface PlayerListener {

    void onPrepared();

    void onCompletion();
}

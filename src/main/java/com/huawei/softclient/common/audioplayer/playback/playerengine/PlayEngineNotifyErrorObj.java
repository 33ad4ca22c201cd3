/*
 * Holds two ints as the payload for error messages (id, extra) and play-time messages (time,
 * duration).
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine;

class PlayEngineNotifyErrorObj {
    final PlayEngineNotify owner;

    int id;

    int extra;

    public PlayEngineNotifyErrorObj(PlayEngineNotify owner, int id, int extra) {
        this.owner = owner;
        this.id = id;
        this.extra = extra;
    }
}

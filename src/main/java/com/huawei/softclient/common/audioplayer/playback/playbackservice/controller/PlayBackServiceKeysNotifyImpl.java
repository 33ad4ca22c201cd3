/*
 * Dispatches each message posted by PlayBackServiceKeys to the owner's matching do* method,
 * unboxing the payload for methods that take an argument.
 */
package com.huawei.softclient.common.audioplayer.playback.playbackservice.controller;

import com.huawei.softclient.common.audioplayer.utils.INotify;

final class PlayBackServiceKeysNotifyImpl extends INotify {

    final PlayBackServiceKeys owner;

    PlayBackServiceKeysNotifyImpl(PlayBackServiceKeys owner) {
        this.owner = owner;
    }

    @Override
    protected void handleMsg(int msgCode, Object obj) {
        // A code with no case, such as 6, is ignored without any call or log.
        switch (msgCode) {
            case 0: // init
                // The arguments are read from the owner at handle time, so a second init before
                // this runs supplies its newer values to both queued init messages.
                owner.doInit(owner.mCacheEngineNotify, owner.mPlayEngineParams);
                break;
            case 1: // ready
                owner.doReady();
                break;
            case 2: // play
                owner.doPlay();
                break;
            case 3: // pause
                owner.doPause();
                break;
            case 4: // seek
                // obj must be an Integer, as seek and resetDataSourceAndSeek post it; a null
                // payload would throw on unboxing.
                owner.doSeek((Integer) obj);
                break;
            case 5: // stop
                owner.doStop();
                break;
            case 7: // refresh time
                owner.doRefreshTime();
                break;
            case 8: // set volume
                owner.doSetVolume((Float) obj);
                break;
            case 9: // reset datasource and seek
                owner.doResetDataSourceAndSeek((Integer) obj);
                break;
            case 10: // method prepare
                owner.doPrepare();
                break;
        }
    }

}

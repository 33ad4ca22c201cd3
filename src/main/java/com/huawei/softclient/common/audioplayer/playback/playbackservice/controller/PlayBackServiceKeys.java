/*
 * Turns controller calls into messages posted through an INotify helper. The helper later runs the
 * matching abstract do* method, and subclasses supply the engine work in those methods. init
 * stores the callback and params in package-visible fields before posting, because the handler
 * reads those fields only when the message runs. getElapsedTime, setDataSource and stop call their
 * do* method directly on the caller's thread. ready first calls removeCallbacksAndMessages on the
 * helper and then runs doReady directly. cancelAllMsgs calls forceShutdown on the helper.
 */
package com.huawei.softclient.common.audioplayer.playback.playbackservice.controller;

import com.huawei.softclient.common.audioplayer.model.PlayEngineParams;
import com.huawei.softclient.common.audioplayer.utils.INotify;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

public abstract class PlayBackServiceKeys extends IPlayBackServiceController.Stub {
    /**
     * Each code must equal the literal case value in PlayBackServiceKeysNotifyImpl.handleMsg,
     * because that switch uses bare numbers rather than these constants; 6 has no constant and no
     * case.
     */
    private final static int MSG_INIT = 0;

    private final static int MSG_READY = 1;

    private final static int MSG_PLAY = 2;

    private final static int MSG_PAUSE = 3;

    private final static int MSG_SEEK = 4;

    private final static int MSG_STOP = 5;

    private final static int MSG_REFRESH_TIME = 7;

    private final static int MSG_SET_VOLUME = 8;

    private final static int MSG_RESET_DATASOURCE_AND_SEEK = 9;

    private final static int MSG_PREPARE = 10;

    /**
     * Package-visible so PlayBackServiceKeysNotifyImpl can read it when the init message runs;
     * overwritten by each init call.
     */
    IPlayBackServiceCallBack mCacheEngineNotify;

    PlayEngineParams mPlayEngineParams;

    private INotify mNotify;

    public PlayBackServiceKeys() {
        // The helper keeps a back-reference to this object so its handleMsg can call the do*
        // methods.
        mNotify = new PlayBackServiceKeysNotifyImpl(this);
    }

    @Override
    public final int getElapsedTime() {
        return doGetElapsedTime();
    }

    @Override
    public final void init(IPlayBackServiceCallBack callBack, PlayEngineParams params) {
        // Both fields must be set before the message is posted; doInit receives whatever values
        // they hold when the handler runs.
        mCacheEngineNotify = callBack;
        mPlayEngineParams = params;
        mNotify.notifyAsync(MSG_INIT, null);
    }

    @Override
    public final void pause() {
        mNotify.notifyAsync(MSG_PAUSE, null);
    }

    @Override
    public final void play() {
        mNotify.notifyAsync(MSG_PLAY, null);
    }

    @Override
    public final void prepare() {
        mNotify.notifyAsync(MSG_PREPARE, null);
    }

    @Override
    public final void ready() {
        LogUtils.debug("PlayBackServiceKeys ready");
        // Called before doReady, so doReady runs after the helper has been asked to drop its
        // pending callbacks and messages.
        mNotify.removeCallbacksAndMessages();
        doReady();
    }

    @Override
    public final void refreshTime() {
        mNotify.notifyAsync(MSG_REFRESH_TIME, null);
    }

    @Override
    public final void resetDataSourceAndSeek(int offset) {
        // The int offset is boxed to Integer, which the handler casts back before calling
        // doResetDataSourceAndSeek.
        mNotify.notifyAsync(MSG_RESET_DATASOURCE_AND_SEEK, offset);
    }

    @Override
    public final void seek(int offset) {
        mNotify.notifyAsync(MSG_SEEK, offset);
    }

    @Override
    public final void setDataSource(String playURL, long offset) {
        doSetDataSource(playURL, offset);
    }

    @Override
    public final void setVolume(float volume) {
        // The float is boxed to Float; the handler's cast must stay Float or the dispatch fails
        // with ClassCastException.
        mNotify.notifyAsync(MSG_SET_VOLUME, volume);
    }

    @Override
    public final void stop() {
        doStop();
    }

    protected abstract int doGetElapsedTime();

    protected abstract void doInit(IPlayBackServiceCallBack callBack, PlayEngineParams params);

    protected abstract void doPause();

    protected abstract void doPlay();

    protected abstract void doPrepare();

    protected abstract void doReady();

    public abstract void doRefreshTime();

    protected abstract void doResetDataSourceAndSeek(int offset);

    protected abstract void doSeek(int offset);

    protected abstract void doSetDataSource(String playURL, long offset);

    public abstract void doSetVolume(float volume);

    protected abstract void doStop();

    public void cancelAllMsgs() {
        // Unlike ready, this calls forceShutdown on the helper and does not run any do* method.
        mNotify.forceShutdown();
    }
}

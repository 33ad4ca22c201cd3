/*
 * Receives playback-status calls on the remote callback stub and re-delivers each one to a
 * subclass's on* hook by posting it through INotify. The calling thread returns as soon as the
 * message is posted, and PlayEngineNotifyNotifyImpl later unpacks the payload. Multi-value
 * payloads are packed either in an Object[] or in a PlayEngineNotifyErrorObj. That packing must
 * match the casts in the handler's switch.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack$Stub;
import com.huawei.softclient.common.audioplayer.utils.INotify;

public abstract class PlayEngineNotify extends IPlayBackServiceCallBack$Stub {
    /**
     * Each code must equal the literal case value in PlayEngineNotifyNotifyImpl.handleMsg.
     */
    private final static int MSG_PLAY = 0;

    private final static int MSG_PAUSE = 1;

    private final static int MSG_SEEKING = 2;

    private final static int MSG_SEEKED = 3;

    private final static int MSG_STOPED = 4;

    private final static int MSG_ERROR = 5;

    private final static int MSG_COMPLETE = 6;

    private final static int MSG_UPDATE_TIME = 7;

    private final static int MSG_BUFFERING = 8;

    private final static int MSG_CACHE_PROGRESS = 9;

    private final static int MSG_SEEK_FAILED = 10;

    private INotify mNotify;

    public PlayEngineNotify() {
        mNotify = new PlayEngineNotifyNotifyImpl(this);
    }

    protected abstract void onBuffering(boolean isBuffering, int bufferPercent);

    protected abstract void onComplete(int reason);

    protected abstract void onError(int id, int extra);

    protected abstract void onPaused();

    protected abstract void onPlaying(int playURI);

    protected abstract void onRefreshTime(int playTime, int duration);

    protected abstract void onSeekFailed();

    protected abstract void onSeeked();

    protected abstract void onSeeking();

    protected abstract void onStoped();

    protected abstract void onTotalBuffering(Music music, int percent);

    @Override
    public void notifyBuffering(boolean isBuffering, int bufferPercent) {
        // The array is read by index: element 0 must be the Boolean flag and element 1 the Integer
        // percent.
        mNotify.notifyAsync(MSG_BUFFERING, new Object[]{isBuffering, bufferPercent});
    }

    /**
     * Not part of the overridden callback interface; the music and percent are delivered to
     * onTotalBuffering.
     */
    public void notifyCacheProgress(Music music, int percent) {
        mNotify.notifyAsync(MSG_CACHE_PROGRESS, new Object[]{music, percent});
    }

    @Override
    public void notifyError(int id, int extra) {
        mNotify.notifyAsync(MSG_ERROR, new PlayEngineNotifyErrorObj(this, id, extra));
    }

    @Override
    public void notifyPaused() {
        mNotify.notifyAsync(MSG_PAUSE, null);
    }

    @Override
    public void notifyPlayComplete(int reason) {
        // The reason is boxed to Integer and handed to onComplete.
        mNotify.notifyAsync(MSG_COMPLETE, reason);
    }

    @Override
    public void notifyPlaying(int msec) {
        // msec is boxed and handed to onPlaying as its single argument.
        mNotify.notifyAsync(MSG_PLAY, msec);
    }

    // 根据实际进度刷新
    @Override
    public void notifyPlayTime(int playTime, int duration) {
        // Reuses the error holder: playTime travels in id and duration in extra, and the handler's
        // refresh case reads them back in that order.
        mNotify.notifyAsync(MSG_UPDATE_TIME, new PlayEngineNotifyErrorObj(this, playTime, duration));
    }

    @Override
    public void notifySeeked() {
        mNotify.notifyAsync(MSG_SEEKED, null);
    }

    @Override
    public void notifySeekFailed(){
        mNotify.notifyAsync(MSG_SEEK_FAILED, null);
    }

    @Override
    public void notifySeeking() {
        mNotify.notifyAsync(MSG_SEEKING, null);
    }

    @Override
    public void notifyStoped() {
        mNotify.notifyAsync(MSG_STOPED, null);
    }
}

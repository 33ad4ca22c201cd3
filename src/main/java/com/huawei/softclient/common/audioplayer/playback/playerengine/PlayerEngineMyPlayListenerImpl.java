/*
 * Forwards each MyPlayListener event from the player to PlayerEngine.mMsgSender through the
 * matching notify* call. Each forward is skipped when mMsgSender is null, as it is before init and
 * after exit. A RemoteException from the callback is logged and swallowed, so the player's
 * callback thread does not see it. onPreparing reports nothing.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine;

import android.os.RemoteException;

import com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer.MyPlayListener;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

final class PlayerEngineMyPlayListenerImpl implements MyPlayListener {
    final PlayerEngine owner;

    PlayerEngineMyPlayListenerImpl(PlayerEngine owner) {
        this.owner = owner;
    }

    /**
     * No notify* call exists for this event, so nothing is forwarded.
     */
    @Override
    public void onPreparing() {

    }

    // 缓冲进度
    @Override
    public void onBuffering(int percent) {
        try {
            if (PlayerEngine.mMsgSender != null) {
                // Buffering is always reported as in progress (true), together with the player's
                // percent.
                PlayerEngine.mMsgSender.notifyBuffering(true, percent);
            }
        } catch (RemoteException e) {
            LogUtils.error("PlayerEngine onBuffering", e);
        }
    }

    // 播放完毕
    @Override
    public void onComplete(int reason) {
        try {
            if (PlayerEngine.mMsgSender != null) {
                // The reason code is passed through unchanged.
                PlayerEngine.mMsgSender.notifyPlayComplete(reason);
            }
        } catch (RemoteException e) {
            LogUtils.error("PlayerEngine onComplete", e);
        }
    }

    // 发生错误
    @Override
    public void onError(int id, int extra) {
        try {
            if (PlayerEngine.mMsgSender != null) {
                // Both error codes are passed through unchanged, in the same order.
                PlayerEngine.mMsgSender.notifyError(id, extra);
            }
        } catch (RemoteException e) {
            LogUtils.error("PlayerEngine onError", e);
        }
    }

    // 暂停播放
    @Override
    public void onPause() {
        try {
            if (PlayerEngine.mMsgSender != null) {
                PlayerEngine.mMsgSender.notifyPaused();
            }
        } catch (RemoteException e) {
            LogUtils.error("PlayerEngine onPause", e);
        }
    }

    // 拖拽时间完成
    @Override
    public void onSeekComplete() {
        try {
            if (PlayerEngine.mMsgSender != null) {
                // A finished seek maps to notifySeeked.
                PlayerEngine.mMsgSender.notifySeeked();
            }
        } catch (RemoteException e) {
            LogUtils.error("PlayerEngine onSeekComplete", e);
        }
    }

    // 拖拽时间失败
    @Override
    public void onSeekFailed(){
        try {
            if (PlayerEngine.mMsgSender != null) {
                // The log text names onSeekComplete, so log lines from the two seek callbacks look
                // the same.
                PlayerEngine.mMsgSender.notifySeekFailed();
            }
        } catch (RemoteException e) {
            LogUtils.error("PlayerEngine onSeekComplete", e);
        }

    }

    // 拖拽时间监听
    @Override
    public void onSeeking(int mSec) {
        try {
            if (PlayerEngine.mMsgSender != null) {
                // The target position mSec is not forwarded, because notifySeeking takes no
                // arguments.
                PlayerEngine.mMsgSender.notifySeeking();
            }
        } catch (RemoteException e) {
            LogUtils.error("PlayerEngine onSeeking", e);
        }
    }

    // 播放开始
    @Override
    public void onStarted(int msec) {
        try {
            if (PlayerEngine.mMsgSender != null) {
                // The start position msec becomes notifyPlaying's argument; a PlayEngineNotify
                // receiver hands it to onPlaying.
                PlayerEngine.mMsgSender.notifyPlaying(msec);
            }
        } catch (RemoteException e) {
            LogUtils.error("PlayerEngine onStarted", e);
        }
    }

    // 停止
    @Override
    public void onStop() {
        LogUtils.debug("PlayerEngine -- onStop ");

        try {
            if (PlayerEngine.mMsgSender != null) {
                // Reported even if exit is running, as long as the callback has not yet been
                // cleared.
                PlayerEngine.mMsgSender.notifyStoped();
            }
        } catch (RemoteException e) {
            LogUtils.error("PlayerEngine onStop", e);
        }
    }
}

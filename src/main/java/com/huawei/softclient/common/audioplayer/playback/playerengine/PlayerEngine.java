/*
 * Exposes a single process-wide player through static methods. init builds the IMyPlayer only
 * once: MyPEPlayer when the device SDK is below a threshold, MyPlayer otherwise. init also stores
 * the callback that receives status reports. Each control method checks sIsReleased first and only
 * logs once exit has run. exit drops the callback and the player and sets that flag, and a later
 * init clears the flag and builds a new player. Player events reach the callback through the
 * listener created in the private constructor, which every player receives.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine;

import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;

import com.huawei.softclient.common.audioplayer.model.PlayEngineParams;
import com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack;
import com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer.IMyPlayer;
import com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer.MyPEPlayer;
import com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer.MyPlayListener;
import com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer.MyPlayer;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

public class PlayerEngine {
    /**
     * Created eagerly when the class loads, so mInstance itself is never null.
     */
    private static PlayerEngine mInstance = new PlayerEngine();

    private IMyPlayer mPlayer;

    /**
     * Set by exit and cleared by init; while true, the getters return 0 and the control methods
     * only log an error.
     */
    private static boolean sIsReleased = false;

    private MyPlayListener mPlayListener;

    /**
     * Package-visible static so PlayerEngineMyPlayListenerImpl can report player events to it.
     */
    static IPlayBackServiceCallBack mMsgSender;

    // 释放player
    public static void exit() {
        LogUtils.debug("PlayerEngine -- exit ");

        if (mMsgSender != null) {
            mMsgSender = null;
        }

        if (mInstance.mPlayer != null) {
            // The player is exited and then dropped, so the next init must build a fresh one.
            mInstance.mPlayer.exit();
            mInstance.mPlayer = null;
        }

        sIsReleased = true;
    }

    public static boolean isReleased() {
        return sIsReleased;
    }

    public static int getDuration() {
        return sIsReleased ? 0 : mInstance.mPlayer.getDuration();
    }

    public static int getPlayBPS() {
        return sIsReleased ? 0 : mInstance.mPlayer.getPlayBPS();
    }

    public static int getPlayTime() {
        return sIsReleased ? 0 : mInstance.mPlayer.getCurrentPosition();
    }

    public static PlayerEngine init(IPlayBackServiceCallBack msgSender, PlayEngineParams params, Handler handler) {
        mMsgSender = msgSender;

        // Threshold defaults to 24 unless params.buildVersion is positive. For example,
        // buildVersion 0 keeps 24, so a device on SDK 23 gets MyPEPlayer; buildVersion 28 on SDK
        // 26 also gives MyPEPlayer.
        int minSDK = 24;
        if (params.buildVersion > 0) {
            minSDK = params.buildVersion;
        }

        // An existing player is kept, so a repeated init without exit replaces only the callback,
        // not the player type or its params.
        if (mInstance.mPlayer == null) {
            LogUtils.debug("init minSDK = " + minSDK);
            if (Build.VERSION.SDK_INT < minSDK) { // 版本低于minSDK
                mInstance.mPlayer = new MyPEPlayer(mInstance.mPlayListener, params);
            } else { // 版本不低于minSDK
                mInstance.mPlayer = new MyPlayer(mInstance.mPlayListener, params, handler);
            }
        }

        // Cleared only after a player exists, so the control methods can reach mInstance.mPlayer.
        sIsReleased = false;
        return mInstance;
    }

    // 暂停播放
    public static void pause() {
        if (sIsReleased) {
            LogUtils.error("engine is released");
        } else {
            mInstance.mPlayer.pause();
        }
    }

    // 播放
    public static void play() {
        if (sIsReleased) {
            LogUtils.error("engine is released");
        } else {
            mInstance.mPlayer.start();
        }
    }

    public static int getPlayState() {
        if (sIsReleased) {
            return 0;
        } else if (mInstance == null || mInstance.mPlayer == null) {
            return 0;
        } else {
            return mInstance.mPlayer.getPlayState();
        }
    }

    // ready
    public static void ready() {
        if (sIsReleased) {
            LogUtils.error("engine is released");
        } else {
            mInstance.mPlayer.ready();
        }
    }

    // 刷新时间
    public static void refreshTime() {
        if (sIsReleased) {
            LogUtils.error("engine is released");
            return;
        }
        try {
            if (mMsgSender != null) {
                // Position and duration are read and pushed to the callback synchronously on the
                // caller's thread; a RemoteException is logged and not rethrown.
                mMsgSender.notifyPlayTime(getPlayTime(), getDuration());
            }
        } catch (RemoteException e) {
            LogUtils.error("PlayerEngine refreshTime", e);
        }
    }

    // 拖拽时间
    public static void seek(int mSec) {
        if (sIsReleased) {
            LogUtils.error("engine is released");
        } else {
            // seek also returns silently when no player exists, unlike the other control methods.
            if (mInstance == null || mInstance.mPlayer == null) {
                return;
            }

            mInstance.mPlayer.seek(mSec);
        }
    }

    public static void prepare() {
        if (sIsReleased) {
            LogUtils.error("engine is released");
        } else {
            mInstance.mPlayer.prepare();
        }
    }

    private PlayerEngine() {
        // The single listener is shared by every player that init builds over the process's life.
        mPlayListener = new PlayerEngineMyPlayListenerImpl(this);
    }

    // 重置播放源并seek
    public static void resetDataSourceAndSeek(int mSec) {
        if (sIsReleased) {
            LogUtils.error("engine is released");
        } else {
            mInstance.mPlayer.resetDataSourceAndSeek(mSec);
        }
    }

    // 设置播放源
    public static void setDataSource(String playURI, long padding) {
        if (sIsReleased) {
            LogUtils.error("engine is released");
        } else {
            mInstance.mPlayer.setDataSource(playURI, padding);
        }
    }

    // 设置音量
    public static void setVolume(float volume) {
        if (sIsReleased) {
            LogUtils.error("engine is released");
        } else {
            mInstance.mPlayer.setVolume(volume);
        }
    }

    // 停止
    public static void stop() {
        if (sIsReleased) {
            LogUtils.error("engine is released");
        } else {
            mInstance.mPlayer.stop();
        }
    }

}

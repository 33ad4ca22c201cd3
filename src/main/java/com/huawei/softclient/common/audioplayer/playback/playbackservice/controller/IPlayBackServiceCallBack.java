package com.huawei.softclient.common.audioplayer.playback.playbackservice.controller;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 播放服务状态回调接口
 *
 */
public interface IPlayBackServiceCallBack extends IInterface
{
    /**
     * 通知界面正在播放
     * @param flag
     * @throws RemoteException
     */
    public void notifyPlaying(int flag) throws RemoteException;
    /**
     * 通知界面播放暂停
     * @throws RemoteException
     */
    public void notifyPaused() throws RemoteException;
    /**
     * 通知界面播放中seeking
     * @throws RemoteException
     */
    public void notifySeeking() throws RemoteException;
    /**
     * 通知界面进度渲染完成
     * @throws RemoteException
     */
    public void notifySeeked() throws RemoteException;
    /**
     * 通知界面播放进度条拖动失败
     * @throws RemoteException
     */
    public void notifySeekFailed() throws RemoteException;
    /**
     * 通知界面播放停止
     * @throws RemoteException
     */
    public void notifyStoped() throws RemoteException;
    /**
     * 通知界面播放失败
     * @param errorType
     * @param errorcode
     * @throws RemoteException
     */
    public void notifyError(int errorType, int errorcode) throws RemoteException;
    /**
     * 通知界面当前播放结束
     * @param flag
     * @throws RemoteException
     */
    public void notifyPlayComplete(int flag) throws RemoteException;
    /**
     * 通知界面播放进度变化
     * @param curTime
     * @param totalTime
     * @throws RemoteException
     */
    public void notifyPlayTime(int curTime, int totalTime) throws RemoteException;

    /**
     * 缓冲变化
     * 
     * @param started
     * @param percent
     * @throws RemoteException
     */
    public void notifyBuffering(boolean started, int percent)
            throws RemoteException;
}

/*
 * Notifies the ListenerCallBack given at construction when MediaPlayer reports that a seek has
 * finished.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners;

import android.media.MediaPlayer;

import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.callback.ListenerCallBack;

/**
 * SeekCompleteListener
 */
public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener
{
    private ListenerCallBack mCallBack;

    public SeekCompleteListener(ListenerCallBack callBack)
    {
        mCallBack = callBack;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp)
    {
        // With no callback set, the seek-complete event is dropped without effect.
        if (null != mCallBack)
        {
            mCallBack.onSeekComplete();
        }
    }
}

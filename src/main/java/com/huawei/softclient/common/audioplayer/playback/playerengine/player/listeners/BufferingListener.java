/*
 * Relays MediaPlayer buffering progress to the ListenerCallBack given at construction, passing the
 * percent value through unchanged.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners;

import android.media.MediaPlayer;

import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.callback.ListenerCallBack;

/**
 * BufferingListener
 */
public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
    /**
     * Set once in the constructor and may be null.
     */
    private ListenerCallBack mCallBack;

    public BufferingListener(ListenerCallBack callBack)
    {
        mCallBack = callBack;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        // A null callback is allowed at construction; buffering updates are then dropped without
        // effect.
        if (null != mCallBack)
        {
            mCallBack.onBuffering(percent);
        }
    }
}

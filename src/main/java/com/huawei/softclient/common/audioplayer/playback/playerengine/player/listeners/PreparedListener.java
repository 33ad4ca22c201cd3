/*
 * Tells the ListenerCallBack given at construction that MediaPlayer has finished preparing its
 * data source.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners;

import android.media.MediaPlayer;

import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.callback.ListenerCallBack;

/**
 * PreparedListener
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener
{
    private ListenerCallBack mCallBack;

    public PreparedListener(ListenerCallBack callBack)
    {
        mCallBack = callBack;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        // A null callback is allowed; the prepared event is then ignored.
        if (null != mCallBack)
        {
            mCallBack.onPrepared();
        }
    }
}

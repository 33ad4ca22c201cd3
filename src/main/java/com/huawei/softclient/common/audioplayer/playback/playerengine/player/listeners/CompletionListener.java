/*
 * Forwards MediaPlayer's end-of-playback event, without arguments, to the ListenerCallBack passed
 * to the constructor.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners;

import android.media.MediaPlayer;

import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.callback.ListenerCallBack;

/**
 * CompletionListener
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener
{
    private ListenerCallBack mCallBack;

    public CompletionListener(ListenerCallBack callBack)
    {
        mCallBack = callBack;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // With a null callback the completion event is ignored.
        if (null != mCallBack)
        {
            mCallBack.onCompletion();
        }
    }
}

/*
 * Forwards MediaPlayer error codes, what and extra, to the ListenerCallBack given at construction.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners;

import android.media.MediaPlayer;

import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.callback.ListenerCallBack;

public class ErrorListener implements MediaPlayer.OnErrorListener
{
    private ListenerCallBack mCallBack;

    public ErrorListener(ListenerCallBack callBack)
    {
        mCallBack = callBack;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        if (null != mCallBack)
        {
            mCallBack.onError(what, extra);
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // OnCompletionListener.
        return false;
    }
}

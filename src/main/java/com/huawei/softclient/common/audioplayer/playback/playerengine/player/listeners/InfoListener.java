/*
 * Passes MediaPlayer info events, with their what and extra codes, to the ListenerCallBack given
 * at construction.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners;

import android.media.MediaPlayer;

import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.callback.ListenerCallBack;

public class InfoListener implements MediaPlayer.OnInfoListener
{
    private ListenerCallBack mCallBack;

    public InfoListener(ListenerCallBack callBack)
    {
        mCallBack = callBack;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        if (null != mCallBack)
        {
            mCallBack.onInfo(what, extra);
        }
        // Returns false, reporting the event as not handled, whether or not a callback received
        // it.
        return false;
    }
}

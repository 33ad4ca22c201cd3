/*
 * Reacts to any broadcast it receives by checking network connectivity. When the network is
 * connected, it calls AudioPlayerHelper.handleNetowkReconnected.
 */
package com.huawei.softclient.common.audioplayer.playback.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;

/**
 * AudioPlayerMsgReceiver
 */
public class AudioPlayerMsgReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The intent's action is never inspected; connectivity alone decides what happens.
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(context);
        if (isNetworkConnected)
        {
            AudioPlayerHelper.handleNetowkReconnected();
        }
    }
}

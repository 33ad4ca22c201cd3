package com.huawei.softclient.common.audioplayer.playback.playbackservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.softclient.common.audioplayer.utils.LogUtils;

/**
 * Started by PlayBackService when the player side unbinds without releasing it. As a started
 * service in the player's process it keeps that process, and so the engine's playback, alive.
 */
public class PlayLogicService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        LogUtils.debug("PlayLogicService -- onStartCommand ");
        return START_NOT_STICKY;
    }
}
